// Stand-in for Cobblemon 1.7's InBattleMove: a move as offered in an action request, with its gimmick form.
package com.cobblemon.mod.common.battles;

public class InBattleMove {
    private final String id;
    private final String move;
    private final boolean disabled;
    private InBattleGimmickMove gimmickMove;

    public InBattleMove(String id, String move, boolean disabled) {
        this.id = id;
        this.move = move;
        this.disabled = disabled;
    }

    public String getId() {
        return id;
    }

    public String getMove() {
        return move;
    }

    public boolean getDisabled() {
        return disabled;
    }

    public InBattleGimmickMove getGimmickMove() {
        return gimmickMove;
    }

    public void setGimmickMove(InBattleGimmickMove gimmickMove) {
        this.gimmickMove = gimmickMove;
    }

    @Override
    public String toString() {
        return id;
    }
}
