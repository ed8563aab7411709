/*
 * Runs at the start of the battle AI's choose call and edits the AI's moveset in place, so Battle
 * Tower opponents use Dynamax and Terastallization only under house rules. Battles not registered
 * with BattleTowerManager only get their tracker entry cleaned up. In tower battles, a gimmick
 * banned for the battle is stripped outright. Otherwise it stays hidden until a per-battle
 * threshold turn, drawn at random by difficulty through BattleAiGimmickTracker, and in DOUBLES
 * mode only the preferred active slot keeps it.
 */
package battle.tower.mixin;

import battle.tower.BattleTower;
import battle.tower.battle.BattleAiGimmickTracker;
import battle.tower.battle.BattleTowerManager;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.ai.RCTBattleAI;

import java.util.Random;
import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RCTBattleAI.class, remap = false)
public class ShowdownActionRequestMixin {
  
  @Unique
  private static final Random battleTower$random = new Random();
  
  /**
   * Injected at HEAD without cancelling, so the original choose still runs and reads the moveset
   * as edited here.
   */
  @Inject(method = "choose", at = @At("HEAD"), remap = false)
  private void battleTower$manageGimmicks(
      ActiveBattlePokemon pkmn,
      PokemonBattle battle,
      BattleSide aiSide,
      ShowdownMoveset moveset,
      boolean forceSwitch,
      CallbackInfoReturnable<ShowdownActionResponse> cir) {
    
    if (battle == null || battle.getBattleId() == null) {
      return;
    }
    
    UUID battleId = battle.getBattleId();

    if (!battleTower$isBattleTowerBattle(battleId)) {
      // Clearing the tracker for a battle id this hook does not manage keeps stored threshold
      // turns from lingering.
      BattleAiGimmickTracker.cleanup(battleId);
      return;
    }
    
    if (forceSwitch) {
      return;
    }
    
    if (moveset == null) {
      return;
    }
    
    boolean isNoTera = BattleTower.isNoTeraBattle(battleId);
    boolean isNoDynamax = BattleTower.isNoDynamaxBattle(battleId);

    if (isNoDynamax) {
      // Both the flag and the max-move list are cleared, so no Dynamax option remains for the AI
      // to pick.
      moveset.setCanDynamax(false);
      moveset.setMaxMoves(null);
    } else {
      boolean aiCanDynamax = moveset.getCanDynamax();

      if (aiCanDynamax) {
        int currentTurn = battle.getTurn();
        // The threshold is looked up per battle id in the tracker. The lambda supplies a turn
        // drawn from the battle's difficulty for when one must be created.
        int dynamaxTurn = BattleAiGimmickTracker.getOrCreateDynamaxAllowedTurn(
            battleId,
            () -> battleTower$getRandomDynamaxTurn(battleTower$getDifficultyForBattle(battleId)));

        // Example: with a threshold of 3, turns 1 and 2 strip Dynamax, and from turn 3 it stays,
        // subject to the doubles slot check.
        if (currentTurn < dynamaxTurn) {
          moveset.setCanDynamax(false);
          moveset.setMaxMoves(null);
        } else if (battleTower$isStandardDoublesBattle(battleId)
            && !battleTower$isPreferredDoublesDynamaxSlot(pkmn, aiSide)) {
          // In DOUBLES, reaching the threshold is not enough: a slot other than the preferred one
          // still loses Dynamax.
          moveset.setCanDynamax(false);
          moveset.setMaxMoves(null);
        }
      }
    }

    if (isNoTera) {
      moveset.setCanTerastallize(null);
    } else {
      boolean hasGmaxFactor = false;
      if (pkmn != null && pkmn.getBattlePokemon() != null && 
          pkmn.getBattlePokemon().getOriginalPokemon() != null) {
        hasGmaxFactor = pkmn.getBattlePokemon().getOriginalPokemon().getGmaxFactor();

        // A Gmax-factor Pokemon in a battle that allows Dynamax never Terastallizes. Returning
        // skips nothing else, because Tera handling is the hook's last step.
        if (hasGmaxFactor && !isNoDynamax) {
          moveset.setCanTerastallize(null);
          return;
        }
      }

      String teraType = moveset.getCanTerastallize();
      // A null or empty tera type means Terastallizing is not on offer, so there is nothing to
      // block.
      if (teraType != null && !teraType.isEmpty()) {
        int currentTurn = battle.getTurn();
        int teraTurn = BattleAiGimmickTracker.getOrCreateTeraAllowedTurn(
            battleId,
            () -> battleTower$getRandomTeraTurn(battleTower$getDifficultyForBattle(battleId)));
        
        if (currentTurn < teraTurn) {
          moveset.setCanTerastallize(null);
        } else if (battleTower$isStandardDoublesBattle(battleId)
            && !battleTower$isPreferredDoublesTeraSlot(pkmn, aiSide, isNoDynamax)) {
          moveset.setCanTerastallize(null);
        }
      }
    }
    
  }
  
  /**
   * Draws the earliest Tera turn. nextInt(3) yields 0 to 2, so 2 + nextInt(3) gives turns 2 to 4
   * for easy, medium, null and unknown difficulties. Hard gives 1 to 3 and extreme gives 1 to 2,
   * and the match ignores case.
   */
  @Unique
  private static int battleTower$getRandomTeraTurn(String difficulty) {
    if (difficulty == null) {
      difficulty = "medium";
    }
    
    switch (difficulty.toLowerCase()) {
      case "easy":
        // Easy: Terastallize between turn 2-4
        return 2 + battleTower$random.nextInt(3);
      case "medium":
        // Medium: Terastallize between turn 2-4
        return 2 + battleTower$random.nextInt(3);
      case "hard":
        // Hard: Terastallize between turn 1-3
        return 1 + battleTower$random.nextInt(3);
      case "extreme":
        // Extreme: Terastallize between turn 1-2 (earlier/more aggressive)
        return 1 + battleTower$random.nextInt(2);
      default:
        return 2 + battleTower$random.nextInt(3);
    }
  }
  
  /**
   * Uses the same ranges as the Tera draw, but as a separate random draw.
   */
  @Unique
  private static int battleTower$getRandomDynamaxTurn(String difficulty) {
    if (difficulty == null) {
      difficulty = "medium";
    }
    
    switch (difficulty.toLowerCase()) {
      case "easy":
        return 2 + battleTower$random.nextInt(3);
      case "medium":
        return 2 + battleTower$random.nextInt(3);
      case "hard":
        return 1 + battleTower$random.nextInt(3);
      case "extreme":
        return 1 + battleTower$random.nextInt(2);
      default:
        return 2 + battleTower$random.nextInt(3);
    }
  }
  
  @Unique
  private static String battleTower$getDifficultyForBattle(UUID battleId) {
    return BattleTower.getBattleDifficulty(battleId);
  }

  /**
   * Only the exact, case-sensitive mode string DOUBLES counts; a null or other mode gives false.
   */
  @Unique
  private static boolean battleTower$isStandardDoublesBattle(UUID battleId) {
    return "DOUBLES".equals(BattleTower.getBattleMode(battleId));
  }

  /**
   * Finds the active Pokemon on the AI side that could Terastallize and whose PNX compares lowest,
   * and tells whether the current Pokemon is that one. Null inputs, or no eligible Pokemon, yield
   * true, so missing data never blocks Tera.
   */
  @Unique
  private static boolean battleTower$isPreferredDoublesTeraSlot(
      ActiveBattlePokemon currentPokemon,
      BattleSide aiSide,
      boolean noDynamaxBattle) {
    if (currentPokemon == null || aiSide == null) {
      return true;
    }

    ActiveBattlePokemon preferredPokemon = null;
    for (ActiveBattlePokemon activePokemon : aiSide.getActivePokemon()) {
      if (!battleTower$canBePreferredTeraUser(activePokemon, noDynamaxBattle)) {
        continue;
      }

      if (preferredPokemon == null
          || activePokemon.getPNX().compareTo(preferredPokemon.getPNX()) < 0) {
        preferredPokemon = activePokemon;
      }
    }

    return preferredPokemon == null || preferredPokemon.getPNX().equals(currentPokemon.getPNX());
  }

  /**
   * Uses the same lowest-PNX choice as the Tera slot, but any active Pokemon with an original
   * Pokemon is eligible. The current slot wins only if no other eligible slot's PNX compares
   * lower.
   */
  @Unique
  private static boolean battleTower$isPreferredDoublesDynamaxSlot(
      ActiveBattlePokemon currentPokemon,
      BattleSide aiSide) {
    if (currentPokemon == null || aiSide == null) {
      return true;
    }

    ActiveBattlePokemon preferredPokemon = null;
    for (ActiveBattlePokemon activePokemon : aiSide.getActivePokemon()) {
      if (!battleTower$canBePreferredDynamaxUser(activePokemon)) {
        continue;
      }

      if (preferredPokemon == null
          || activePokemon.getPNX().compareTo(preferredPokemon.getPNX()) < 0) {
        preferredPokemon = activePokemon;
      }
    }

    return preferredPokemon == null || preferredPokemon.getPNX().equals(currentPokemon.getPNX());
  }

  /**
   * Eligible means having an original Pokemon with a tera type and, unless Dynamax is banned, no
   * Gmax factor. This mirrors the early return in the hook.
   */
  @Unique
  private static boolean battleTower$canBePreferredTeraUser(
      ActiveBattlePokemon activePokemon,
      boolean noDynamaxBattle) {
    if (activePokemon == null || activePokemon.getBattlePokemon() == null ||
        activePokemon.getBattlePokemon().getOriginalPokemon() == null) {
      return false;
    }

    Pokemon originalPokemon = activePokemon.getBattlePokemon().getOriginalPokemon();
    if (originalPokemon.getTeraType() == null) {
      return false;
    }

    return noDynamaxBattle || !originalPokemon.getGmaxFactor();
  }

  @Unique
  private static boolean battleTower$canBePreferredDynamaxUser(ActiveBattlePokemon activePokemon) {
    return activePokemon != null && activePokemon.getBattlePokemon() != null &&
        activePokemon.getBattlePokemon().getOriginalPokemon() != null;
  }

  @Unique
  private static boolean battleTower$isBattleTowerBattle(UUID battleId) {
    return BattleTowerManager.isBattleTowerBattle(battleId);
  }
}
