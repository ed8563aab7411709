// Stand-in for Cobblemon 1.7's Targetable: something in a battle a move can aim at, named by its Showdown position.
package com.cobblemon.mod.common.battles;

public interface Targetable {
    /** The Showdown position, e.g. "p2a". */
    String getPNX();
}
