// Stand-in for Minecraft 1.21.1's ModelIdentifier (intermediary class_1091): a model id with its variant.
package net.minecraft;

import java.util.Objects;

public final class class_1091 {
    private final class_2960 id;
    private final String variant;

    public class_1091(class_2960 id, String variant) {
        this.id = id;
        this.variant = variant;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1091 other && id.equals(other.id) && variant.equals(other.variant);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, variant);
    }

    @Override
    public String toString() {
        return id + "#" + variant;
    }
}
