// Stand-in for Cobblemon 1.7's ActorType: what kind of participant a battle actor is.
package com.cobblemon.mod.common.api.battles.model.actor;

public enum ActorType {
    PLAYER,
    WILD,
    NPC
}
