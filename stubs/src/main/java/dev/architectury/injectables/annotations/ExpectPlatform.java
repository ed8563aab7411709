// Stand-in for Architectury Injectables' (Architectury 13, MC 1.21.1) ExpectPlatform: marks a method whose body the
// platform supplies; here the bodies already call platform/fabric/*Impl, so the annotation only marks them.
package dev.architectury.injectables.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ExpectPlatform {
}
