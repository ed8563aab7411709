// Stand-in for Radical Cobblemon Trainers API's TrainerNPC: an NPC trainer: name, team, the gimmicks of each team
// member, bag, battle AI, and the living entity that stands for it in the world.
package com.gitlab.srcmc.rctapi.api.trainer;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.ai.RCTBattleAI;
import com.gitlab.srcmc.rctapi.api.battle.BattleRules;
import com.gitlab.srcmc.rctapi.api.battle.TrainerBattleActor;
import com.gitlab.srcmc.rctapi.api.models.Gimmicks;
import com.gitlab.srcmc.rctapi.api.util.Text;

import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.class_1309;

public class TrainerNPC extends Trainer {
    private final Text name;
    private final Pokemon[] team;
    private final GimmicksMap gimmicks;
    private final TrainerBag bag;
    private final RCTBattleAI ai;
    private final class_1309 entity;

    public TrainerNPC(Text name, Pokemon[] team, GimmicksMap gimmicks, TrainerBag bag, RCTBattleAI ai, class_1309 entity) {
        this.name = name;
        this.team = team;
        this.gimmicks = gimmicks;
        this.bag = bag;
        this.ai = ai;
        this.entity = entity;
    }

    public Text getName() {
        return name;
    }

    public Pokemon[] getTeam() {
        return team;
    }

    public GimmicksMap getGimmicks() {
        return gimmicks;
    }

    public TrainerBag getBag() {
        return bag;
    }

    public RCTBattleAI getAI() {
        return ai;
    }

    public class_1309 getEntity() {
        return entity;
    }

    @Override
    public BattleActor createActor(BattleFormat format, BattleRules rules) {
        return new TrainerBattleActor(this, battleTeam(Arrays.asList(team), format, rules.getAdjustNPCLevels()));
    }

    /** Which gimmicks each team member may use. */
    public static class GimmicksMap {
        private final Map<Pokemon, Gimmicks> gimmicks = new IdentityHashMap<>();

        public GimmicksMap to(Pokemon pokemon, Gimmicks pokemonGimmicks) {
            gimmicks.put(pokemon, pokemonGimmicks);
            return this;
        }

        public Gimmicks get(Pokemon pokemon) {
            return gimmicks.get(pokemon);
        }
    }
}
