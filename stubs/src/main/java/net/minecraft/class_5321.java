// Stand-in for Minecraft 1.21.1's RegistryKey (intermediary class_5321): a registry id plus a value id.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {
    /** of(registryKey, id) */
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_5321<>(registry.value(), id);
    }

    /** getValue() */
    public class_2960 method_29177() {
        return value;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + value + "]";
    }
}
