// Stand-in for CobbleDollars' (MC 1.21.1) CobbleDollarsPlayer: the balance a player holds, which CobbleDollars adds to
// the player class; the stand-in player (net.minecraft.class_3222) implements it.
package fr.harmex.cobbledollars.common.utils;

import java.math.BigInteger;

public interface CobbleDollarsPlayer {
    BigInteger cobbleDollars$getCobbleDollars();

    void cobbleDollars$setCobbleDollars(BigInteger amount);
}
