// Stand-in for Radical Cobblemon Trainers API's TrainerPlayer: a player battling with their Cobblemon party.
package com.gitlab.srcmc.rctapi.api.trainer;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.battle.BattleRules;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3222;

public class TrainerPlayer extends Trainer {
    private final class_3222 player;

    public TrainerPlayer(class_3222 player) {
        this.player = player;
    }

    public class_3222 getPlayer() {
        return player;
    }

    @Override
    public BattleActor createActor(BattleFormat format, BattleRules rules) {
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        List<Pokemon> team = new ArrayList<>();
        for (int slot = 0; slot < party.size(); slot++) {
            team.add(party.get(slot));
        }
        return new PlayerBattleActor(player.method_5667(), battleTeam(team, format, rules.getAdjustPlayerLevels()));
    }
}
