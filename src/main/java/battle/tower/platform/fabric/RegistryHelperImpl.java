/*
 * Registers game objects under the cobblemon_battle_tower namespace in registries held by
 * class_7923. Each register method calls its supplier exactly once and registers the result
 * eagerly. It then returns a supplier that always hands back that same registered instance, so
 * later get() calls never build a new object. createBlockEntityType only builds a type; it does
 * not register it, and its result is meant to be passed to registerBlockEntity.
 */
package battle.tower.platform.fabric;

import battle.tower.platform.RegistryHelper;

import java.util.function.Supplier;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class RegistryHelperImpl {
    public static Supplier<class_2248> registerBlock(String name, Supplier<class_2248> block) {
        // The name becomes the identifier path; for example, name "tower" gives
        // cobblemon_battle_tower:tower.
        class_2248 registered = class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("cobblemon_battle_tower", name), block.get());
        // Capturing the registered object, not the input supplier, keeps every caller on the
        // instance the registry holds.
        return () -> registered;
    }

    public static Supplier<class_1792> registerItem(String name, Supplier<class_1792> item) {
        class_1792 registered = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobblemon_battle_tower", name), item.get());
        return () -> registered;
    }

    public static <T extends class_2591<?>> Supplier<T> registerBlockEntity(String name, Supplier<T> blockEntity) {
        T registered = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("cobblemon_battle_tower", name), blockEntity.get());
        return () -> registered;
    }

    public static <T extends class_1297> Supplier<class_1299<T>> registerEntity(String name, Supplier<class_1299<T>> entityType) {
        class_1299<T> registered = class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("cobblemon_battle_tower", name), entityType.get());
        return () -> registered;
    }

    public static Supplier<class_1761> registerCreativeTab(String name, Supplier<class_1761> tab) {
        class_1761 registered = class_2378.method_10230(class_7923.field_44687, class_2960.method_60655("cobblemon_battle_tower", name), tab.get());
        return () -> registered;
    }

    public static <T extends class_2586> class_2591<T> createBlockEntityType(RegistryHelper.BlockEntityFactory<T> factory, class_2248... blocks) {
        // Adapts the mod's own factory to the Fabric builder's (pos, state) lambda; the given
        // blocks are the ones the built type is created for.
        return FabricBlockEntityTypeBuilder.create((pos, state) -> factory.create(pos, state), blocks).build();
    }
}
