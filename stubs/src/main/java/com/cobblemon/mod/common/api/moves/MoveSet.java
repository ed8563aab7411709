// Stand-in for Cobblemon 1.7's MoveSet: a Pokémon's four move slots.
package com.cobblemon.mod.common.api.moves;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class MoveSet implements Iterable<Move> {
    public static final int MOVE_COUNT = 4;

    private final Move[] moves = new Move[MOVE_COUNT];

    /** The move in the slot (0..3), or null when the slot is empty. */
    public Move get(int index) {
        return moves[index];
    }

    /** Puts the move (or null, emptying it) in the slot. */
    public void setMove(int index, Move move) {
        moves[index] = move;
    }

    /** Puts the move in the first empty slot; a full moveset stays as it is. */
    public void add(Move move) {
        for (int i = 0; i < MOVE_COUNT; i++) {
            if (moves[i] == null) {
                moves[i] = move;
                return;
            }
        }
    }

    public void clear() {
        Arrays.fill(moves, null);
    }

    /** The moves in slot order, empty slots left out. */
    public List<Move> getMoves() {
        List<Move> list = new ArrayList<>();
        for (Move move : moves) {
            if (move != null) {
                list.add(move);
            }
        }
        return list;
    }

    @Override
    public Iterator<Move> iterator() {
        return getMoves().iterator();
    }

    @Override
    public String toString() {
        return Arrays.stream(moves).filter(Objects::nonNull).map(Move::getName).toList().toString();
    }
}
