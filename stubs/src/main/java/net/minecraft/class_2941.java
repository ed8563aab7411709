// Stand-in for Minecraft 1.21.1's TrackedDataHandler (intermediary class_2941): how one kind of synced entity value
// goes over the network; the stand-in hands values to a client's copy as they are.
package net.minecraft;

public interface class_2941<T> {
}
