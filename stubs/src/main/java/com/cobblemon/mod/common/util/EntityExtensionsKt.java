// Stand-in for Cobblemon 1.7's EntityExtensions.kt (class EntityExtensionsKt): Kotlin extension functions on entities,
// static from Java.
package com.cobblemon.mod.common.util;

import net.minecraft.class_1297;
import net.minecraft.class_243;

public final class EntityExtensionsKt {
    private EntityExtensionsKt() {
    }

    /** Moves the entity to pos; the stand-in's worlds have no blocks to collide with, so every spot is safe. */
    public static boolean setPositionSafely(class_1297 entity, class_243 pos) {
        entity.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        return true;
    }
}
