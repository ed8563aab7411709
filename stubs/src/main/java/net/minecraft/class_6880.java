// Stand-in for Minecraft 1.21.1's RegistryEntry (intermediary class_6880): a value held by reference.
package net.minecraft;

public interface class_6880<T> {
    /** value() */
    T comp_349();

    /** RegistryEntry.Reference: a value with its registry key */
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        /** registryKey() */
        public class_5321<T> method_40237() {
            return key;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
