// Stand-in for Cobblemon 1.7's ShowdownMoveset: what one active slot may do in a request: its moves and the
// gimmicks offered (mega, ultra burst, Z-Moves, dynamax with its max moves, terastallization to a type).
package com.cobblemon.mod.common.battles;

import java.util.List;

import kotlin.Unit;

public class ShowdownMoveset {
    private List<InBattleMove> moves;
    private boolean canMegaEvo;
    private boolean canUltraBurst;
    private List<InBattleGimmickMove> canZMove;
    private boolean canDynamax;
    private List<InBattleGimmickMove> maxMoves;
    private String canTerastallize;

    public ShowdownMoveset(List<InBattleMove> moves) {
        this.moves = moves;
    }

    public List<InBattleMove> getMoves() {
        return moves;
    }

    public void setMoves(List<InBattleMove> moves) {
        this.moves = moves;
    }

    public boolean getCanMegaEvo() {
        return canMegaEvo;
    }

    public void setCanMegaEvo(boolean canMegaEvo) {
        this.canMegaEvo = canMegaEvo;
    }

    public boolean getCanUltraBurst() {
        return canUltraBurst;
    }

    public void setCanUltraBurst(boolean canUltraBurst) {
        this.canUltraBurst = canUltraBurst;
    }

    public List<InBattleGimmickMove> getCanZMove() {
        return canZMove;
    }

    public void setCanZMove(List<InBattleGimmickMove> canZMove) {
        this.canZMove = canZMove;
    }

    public boolean getCanDynamax() {
        return canDynamax;
    }

    public void setCanDynamax(boolean canDynamax) {
        this.canDynamax = canDynamax;
    }

    public List<InBattleGimmickMove> getMaxMoves() {
        return maxMoves;
    }

    public void setMaxMoves(List<InBattleGimmickMove> maxMoves) {
        this.maxMoves = maxMoves;
    }

    public String getCanTerastallize() {
        return canTerastallize;
    }

    public void setCanTerastallize(String canTerastallize) {
        this.canTerastallize = canTerastallize;
    }

    /** Gives each move its Z-Move (or else Max Move) form, by position. */
    public Object setGimmickMapping() {
        List<InBattleGimmickMove> gimmickMoves = canZMove != null ? canZMove : maxMoves;
        for (int i = 0; i < moves.size(); i++) {
            moves.get(i).setGimmickMove(gimmickMoves != null && i < gimmickMoves.size() ? gimmickMoves.get(i) : null);
        }
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        return "ShowdownMoveset" + moves + (canTerastallize != null ? " tera=" + canTerastallize : "")
                + (canDynamax ? " dynamax" : "") + (canMegaEvo ? " mega" : "");
    }
}
