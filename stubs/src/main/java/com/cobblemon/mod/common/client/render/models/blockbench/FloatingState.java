// Stand-in for Cobblemon 1.7's FloatingState: the state of a Pokémon model drawn in a GUI, not tied to an entity.
package com.cobblemon.mod.common.client.render.models.blockbench;

public class FloatingState extends PosableState {
    public FloatingState() {
    }
}
