// Stand-in for Mega Showdown's (Cobblemon 1.7, MC 1.21.1) MegaShowdownConfig: the settings the tower reads. Its
// presence is also how the tower tells that Mega Showdown is installed.
package com.github.yajatkaul.mega_showdown.config;

public final class MegaShowdownConfig {
    /** How many times its size a Dynamaxed Pokémon grows to. */
    public static float dynamaxScaleFactor = 4.0f;

    private MegaShowdownConfig() {
    }
}
