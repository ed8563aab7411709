// Stand-in for Cobblemon 1.7's DistributionUtils.kt (class DistributionUtilsKt): the running server, static from Java.
package com.cobblemon.mod.common.util;

import com.cobblemon.mod.common.battles.BattleRegistry;

import net.minecraft.server.MinecraftServer;

public final class DistributionUtilsKt {
    private DistributionUtilsKt() {
    }

    /** The server that is running, or null. */
    public static MinecraftServer server() {
        return BattleRegistry.getServer();
    }
}
