// Stand-in for Cobblemon 1.7's InBattleGimmickMove: the Z-Move or Max Move a move becomes under a gimmick.
package com.cobblemon.mod.common.battles;

public class InBattleGimmickMove {
    private final String move;
    private final String target;

    public InBattleGimmickMove(String move, String target) {
        this.move = move;
        this.target = target;
    }

    public String getMove() {
        return move;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public String toString() {
        return move;
    }
}
