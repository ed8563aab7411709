// Stand-in for Cobblemon 1.7's PlatformType: the platform a Pokémon entity stands on in battle (none here).
package com.cobblemon.mod.common.entity;

public enum PlatformType {
    NONE
}
