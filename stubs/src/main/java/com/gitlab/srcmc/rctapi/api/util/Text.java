// Stand-in for Radical Cobblemon Trainers API's Text: a trainer's display text (literal here).
package com.gitlab.srcmc.rctapi.api.util;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class Text {
    private final String literal;

    private Text(String literal) {
        this.literal = literal;
    }

    public static Text literal(String literal) {
        return new Text(literal);
    }

    public String getString() {
        return literal;
    }

    public class_5250 getComponent() {
        return class_2561.method_43470(literal);
    }

    @Override
    public String toString() {
        return literal;
    }
}
