// Stand-in for Minecraft 1.21.1's DamageSource (intermediary class_1282): the kind of a hit, by its damage type key.
package net.minecraft;

public class class_1282 {
    private final class_5321<class_8110> type;

    public class_1282(class_5321<class_8110> type) {
        this.type = type;
    }

    /** isOf(typeKey) */
    public boolean method_49708(class_5321<class_8110> key) {
        return type.equals(key);
    }

    /** getName(): the damage type's id path */
    public String method_5525() {
        return type.method_29177().method_12832();
    }

    @Override
    public String toString() {
        return "DamageSource (" + type.method_29177() + ")";
    }
}
