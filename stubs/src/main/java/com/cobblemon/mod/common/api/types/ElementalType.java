// Stand-in for Cobblemon 1.7's ElementalType: one of the 18 types, with the colour (hue) the game shows it in.
package com.cobblemon.mod.common.api.types;

public class ElementalType {
    private final String name;
    private final int hue;

    public ElementalType(String name, int hue) {
        this.name = name;
        this.hue = hue;
    }

    /** The type's name, e.g. "fire". */
    public String getName() {
        return name;
    }

    /** The type's colour as 0xRRGGBB. */
    public int getHue() {
        return hue;
    }

    @Override
    public String toString() {
        return name;
    }
}
