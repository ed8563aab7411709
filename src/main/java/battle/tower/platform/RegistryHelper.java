/*
 * Gives common code static registration calls for blocks, items, block entity types, entity types
 * and creative tabs. Each call forwards unchanged to the Fabric RegistryHelperImpl under
 * Architectury's ExpectPlatform. The register methods take and return Suppliers, so callers pass a
 * factory and read the registered value through the returned Supplier.
 */
package battle.tower.platform;

import battle.tower.platform.fabric.RegistryHelperImpl;

import dev.architectury.injectables.annotations.ExpectPlatform;
import dev.architectury.injectables.annotations.ExpectPlatform$Transformed;

import java.util.function.Supplier;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

public class RegistryHelper {
  @ExpectPlatform
  @ExpectPlatform$Transformed
  public static Supplier<class_2248> registerBlock(String name, Supplier<class_2248> block) {
    return RegistryHelperImpl.registerBlock(name, block);
  }

  @ExpectPlatform
  @ExpectPlatform$Transformed
  public static Supplier<class_1792> registerItem(String name, Supplier<class_1792> item) {
    return RegistryHelperImpl.registerItem(name, item);
  }

  @ExpectPlatform
  @ExpectPlatform$Transformed
  public static <T extends class_2591<?>> Supplier<T> registerBlockEntity(String name, Supplier<T> blockEntity) {
    return RegistryHelperImpl.registerBlockEntity(name, blockEntity);
  }

  @ExpectPlatform
  @ExpectPlatform$Transformed
  public static <T extends class_1297> Supplier<class_1299<T>> registerEntity(String name, Supplier<class_1299<T>> entity) {
    return RegistryHelperImpl.registerEntity(name, entity);
  }

  @ExpectPlatform
  @ExpectPlatform$Transformed
  public static Supplier<class_1761> registerCreativeTab(String name, Supplier<class_1761> tab) {
    return RegistryHelperImpl.registerCreativeTab(name, tab);
  }


  /**
   * Unlike the register methods, this returns a plain block entity type, not a Supplier, built
   * from the factory and the blocks it applies to. That result fits as the value a
   * registerBlockEntity supplier returns.
   */
  @ExpectPlatform
  @ExpectPlatform$Transformed
  public static <T extends class_2586> class_2591<T> createBlockEntityType(BlockEntityFactory<T> factory, class_2248... blocks) {
    return RegistryHelperImpl.createBlockEntityType(factory, blocks);
  }

  /**
   * Creates the block entity for a given position and block state; createBlockEntityType takes it
   * as its factory.
   */
  @FunctionalInterface
  public interface BlockEntityFactory<T extends class_2586> {
    T create(class_2338 pos, class_2680 state);
  }
}
