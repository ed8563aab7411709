// Stand-in for Minecraft 1.21.1's LivingEntity (intermediary class_1309): an entity with health (20 at most) and
// status effects kept in a map. Damage lowers the health; at 0 it dies and drops its loot (the stand-in has no loot
// tables: a subclass drops what it has), and it stays in its world until discarded.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private float health = 20.0F;
    private boolean dead;
    private final Map<class_6880<class_1291>, class_1293> effects = Collections.synchronizedMap(new LinkedHashMap<>());

    protected class_1309(class_1937 world) {
        super(world);
    }

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /** initDataTracker(builder): the stand-in syncs no values of a living entity */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    /** readCustomDataFromNbt(nbt): the stand-in saves no living entities */
    @Override
    public void method_5749(class_2487 nbt) {
    }

    /** writeCustomDataToNbt(nbt) */
    @Override
    public void method_5652(class_2487 nbt) {
    }

    /** getMaxHealth() */
    public float method_6063() {
        return 20.0F;
    }

    /** getHealth() */
    public float method_6032() {
        return health;
    }

    /** setHealth(health): kept between 0 and the maximum */
    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }

    /** isDead() */
    public boolean method_29504() {
        return health <= 0.0F;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && !method_29504();
    }

    /** damage(source, amount) */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source) || method_29504()) {
            return false;
        }
        method_6033(health - amount);
        if (method_29504()) {
            method_6078(source);
        }
        return true;
    }

    /** onDeath(source): drops the loot once */
    public void method_6078(class_1282 source) {
        if (!dead) {
            dead = true;
            if (method_37908() instanceof class_3218 world) {
                method_16080(world, source);
            }
        }
    }

    /** drop(world, source): the death loot; the stand-in has no loot tables */
    protected void method_16080(class_3218 world, class_1282 source) {
    }

    /** kill(): a lethal generic_kill hit */
    @Override
    public void method_5768() {
        method_5643(method_37908().method_48963().method_51847(), Float.MAX_VALUE);
    }

    /** addStatusEffect(effect): replaces an effect of the same type */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
        return true;
    }

    /** removeStatusEffect(type) */
    public boolean method_6016(class_6880<class_1291> type) {
        return effects.remove(type) != null;
    }

    /** hasStatusEffect(type) */
    public boolean method_6059(class_6880<class_1291> type) {
        return effects.containsKey(type);
    }

    /** getActiveStatusEffects() */
    public Map<class_6880<class_1291>, class_1293> method_6088() {
        return effects;
    }
}
