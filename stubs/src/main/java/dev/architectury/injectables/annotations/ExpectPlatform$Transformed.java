// Stand-in for Architectury Injectables' (Architectury 13, MC 1.21.1) ExpectPlatform.Transformed: the mark left on a
// method the transformer filled in; a top-level type of this exact name, as the decompiled code imports it with a $.
package dev.architectury.injectables.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ExpectPlatform$Transformed {
}
