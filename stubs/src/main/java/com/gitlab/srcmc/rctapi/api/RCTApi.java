// Stand-in for Radical Cobblemon Trainers API's RCTApi: one instance per mod (initInstance/getInstance), giving the
// battle manager that starts trainer battles.
package com.gitlab.srcmc.rctapi.api;

import com.gitlab.srcmc.rctapi.api.battle.BattleManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RCTApi {
    private static final Map<String, RCTApi> INSTANCES = new ConcurrentHashMap<>();

    private final String modId;
    private final BattleManager battleManager = new BattleManager();

    private RCTApi(String modId) {
        this.modId = modId;
    }

    public static RCTApi initInstance(String modId) {
        return INSTANCES.computeIfAbsent(modId, RCTApi::new);
    }

    public static RCTApi getInstance(String modId) {
        return INSTANCES.get(modId);
    }

    public String getModId() {
        return modId;
    }

    public BattleManager getBattleManager() {
        return battleManager;
    }
}
