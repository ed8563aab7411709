/*
 * Replaces ShowdownMoveset's setGimmickMapping, linking each regular move to the gimmick move at
 * the same index. It uses the Z-move list if one is set, and the max-move list otherwise. A
 * gimmick list shorter than the move list is padded with nulls and stored back, so index lookups
 * stay in range.
 */
package battle.tower.mixin;

import com.cobblemon.mod.common.battles.InBattleGimmickMove;
import com.cobblemon.mod.common.battles.InBattleMove;
import com.cobblemon.mod.common.battles.ShowdownMoveset;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ShowdownMoveset.class, remap = false)
public abstract class ShowdownMovesetMixin {
  
  @Shadow
  public abstract List<InBattleMove> getMoves();

  @Shadow
  public abstract List<InBattleGimmickMove> getCanZMove();

  @Shadow
  public abstract void setCanZMove(List<InBattleGimmickMove> canZMove);

  @Shadow
  public abstract List<InBattleGimmickMove> getMaxMoves();

  @Shadow
  public abstract void setMaxMoves(List<InBattleGimmickMove> maxMoves);
  
  @Inject(method = "setGimmickMapping", at = @At("HEAD"), cancellable = true, remap = false)
  private void battleTower$padGimmickMapping(CallbackInfoReturnable<Object> cir) {
    List<InBattleMove> moves = this.getMoves();

    // With no moves there is nothing to link, and setting a null return value cancels the original
    // method.
    if (moves == null || moves.isEmpty()) {
      cir.setReturnValue(null);
      return;
    }

    List<InBattleGimmickMove> gimmickMoves = this.getCanZMove();
    boolean isZMove = gimmickMoves != null;
    if (gimmickMoves == null) {
      gimmickMoves = this.getMaxMoves();
    }

    // Example: 4 moves and 2 max moves give a copy with two trailing nulls, so moves 3 and 4 get
    // no gimmick move.
    if (gimmickMoves != null && gimmickMoves.size() < moves.size()) {
      List<InBattleGimmickMove> paddedMoves = new ArrayList<>(gimmickMoves);
      while (paddedMoves.size() < moves.size()) {
        paddedMoves.add(null);
      }

      if (isZMove) {
        this.setCanZMove(paddedMoves);
      } else {
        this.setMaxMoves(paddedMoves);
      }

      gimmickMoves = paddedMoves;
    }

    for (int i = 0; i < moves.size(); i++) {
      InBattleMove move = moves.get(i);
      move.setGimmickMove(gimmickMoves != null ? gimmickMoves.get(i) : null);
    }

    // Setting a return value cancels the original body; Unit.INSTANCE is the Kotlin method's
    // void-like result.
    cir.setReturnValue(Unit.INSTANCE);
  }
}
