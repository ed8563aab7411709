/*
 * Holds one NeoForge deferred register for each of blocks, items, block entity types, entity types
 * and creative tabs, all under the cobblemon_battle_tower namespace. The registerX methods queue
 * an entry by name and return a supplier that resolves to the object only after the registry event
 * has fired. register() attaches all five registers to the mod bus that BattleTowerNeoForge
 * stores. createBlockEntityType is separate: it only builds a type object, which a caller then
 * passes to registerBlockEntity.
 */
package battle.tower.platform.neoforge;

import battle.tower.neoforge.BattleTowerNeoForge;
import battle.tower.platform.RegistryHelper;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class RegistryHelperImpl {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, "cobblemon_battle_tower");

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "cobblemon_battle_tower");

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "cobblemon_battle_tower");

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "cobblemon_battle_tower");

    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "cobblemon_battle_tower");

    /**
     * Requires the mod bus to be stored already; each register is attached to that bus, so its
     * queued entries are created when the loader fires the registry event.
     */
    public static void register() {
        BLOCKS.register(BattleTowerNeoForge.getModEventBus());
        ITEMS.register(BattleTowerNeoForge.getModEventBus());
        BLOCK_ENTITIES.register(BattleTowerNeoForge.getModEventBus());
        ENTITIES.register(BattleTowerNeoForge.getModEventBus());
        CREATIVE_TABS.register(BattleTowerNeoForge.getModEventBus());
    }

    public static Supplier<Block> registerBlock(String name, Supplier<Block> block) {
        // The name becomes the registry path under cobblemon_battle_tower, and the returned
        // supplier must not be read before registration.
        return BLOCKS.register(name, block);
    }

    public static Supplier<Item> registerItem(String name, Supplier<Item> item) {
        return ITEMS.register(name, item);
    }

    public static <T extends BlockEntityType<?>> Supplier<T> registerBlockEntity(
            String name, Supplier<T> blockEntity) {
        return BLOCK_ENTITIES.register(name, blockEntity);
    }

    public static <T extends Entity> Supplier<EntityType<T>> registerEntity(
            String name, Supplier<EntityType<T>> entityType) {
        return ENTITIES.register(name, entityType);
    }

    public static Supplier<CreativeModeTab> registerCreativeTab(
            String name, Supplier<CreativeModeTab> tab) {
        return CREATIVE_TABS.register(name, tab);
    }

    public static <T extends BlockEntity> BlockEntityType<T> createBlockEntityType(
            RegistryHelper.BlockEntityFactory<T> factory, Block... blocks) {

        // The lambda adapts the factory to the builder's position-and-state constructor, and
        // build(null) passes no data-fixer type.
        return BlockEntityType.Builder.<T>of(
            (pos, state) -> factory.create(pos, state),
            blocks
        ).build(null);
    }
}
