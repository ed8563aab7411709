// Stand-in for Cobblemon 1.7's PoseType: the pose a Pokémon entity or model shows.
package com.cobblemon.mod.common.entity;

public enum PoseType {
    STAND,
    HOVER,
    PROFILE
}
