// Stand-in for Cobblemon 1.7's Priority: the order in which event handlers (and abilities) take effect.
package com.cobblemon.mod.common.api;

public enum Priority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
