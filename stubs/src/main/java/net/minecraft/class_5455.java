// Stand-in for Minecraft 1.21.1's DynamicRegistryManager (intermediary class_5455); the stand-in's registries are
// the static ones of class_7923, so this only carries the type through to Cobblemon's save and clone calls.
package net.minecraft;

public interface class_5455 {
    /** DynamicRegistryManager.Immutable */
    interface class_6890 extends class_5455 {
    }
}
