// Stand-in for the Radical Cobblemon Trainers API's NPC battle actor: an NPC trainer in a battle, its moves chosen
// by the trainer's RCTBattleAI, offered the gimmicks the trainer gives each Pokémon; it stands where its entity is.
package com.gitlab.srcmc.rctapi.api.battle;

import com.cobblemon.mod.common.api.battles.model.actor.AIBattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.gitlab.srcmc.rctapi.api.models.Gimmicks;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_243;

public class TrainerBattleActor extends AIBattleActor implements EntityBackedBattleActor<class_1309> {
    private final TrainerNPC trainer;

    public TrainerBattleActor(TrainerNPC trainer, List<BattlePokemon> pokemonList) {
        super(trainer.getEntity().method_5667(), pokemonList, trainer.getAI());
        this.trainer = trainer;
    }

    public TrainerNPC getTrainer() {
        return trainer;
    }

    @Override
    public ActorType getType() {
        return ActorType.NPC;
    }

    @Override
    public class_1309 getEntity() {
        return trainer.getEntity();
    }

    @Override
    public class_243 getInitialPos() {
        return trainer.getEntity().method_19538();
    }

    @Override
    public void offerGimmicks(BattlePokemon battlePokemon, ShowdownMoveset moveset) {
        Gimmicks gimmicks = trainer.getGimmicks() != null ? trainer.getGimmicks().get(battlePokemon.getOriginalPokemon()) : null;
        if (gimmicks != null) {
            moveset.setCanTerastallize(gimmicks.getTeraType());
            moveset.setCanDynamax(gimmicks.getDynamax());
        }
    }
}
