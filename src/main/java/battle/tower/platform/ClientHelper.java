/*
 * Exposes two static renderer-registration calls that forward their type supplier and renderer
 * argument unchanged to the matching Fabric ClientHelperImpl method.
 */
package battle.tower.platform;

import battle.tower.platform.fabric.ClientHelperImpl;

import dev.architectury.injectables.annotations.ExpectPlatform;
import dev.architectury.injectables.annotations.ExpectPlatform$Transformed;

import java.util.function.Supplier;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_5614;
import net.minecraft.class_5617;

public class ClientHelper {
  @ExpectPlatform
  @ExpectPlatform$Transformed
  public static <T extends class_2586> void registerBlockEntityRenderer(Supplier<class_2591<T>> blockEntityType, class_5614<T> renderer) {
    // The supplier is forwarded without being called, so this method itself does not need the type
    // to exist yet.
    ClientHelperImpl.registerBlockEntityRenderer(blockEntityType, renderer);
  }

  @ExpectPlatform
  @ExpectPlatform$Transformed
  public static <T extends class_1297> void registerEntityRenderer(Supplier<class_1299<T>> entityType, class_5617<T> renderer) {
    // Same pass-through as above; nothing is checked here, so null arguments reach the
    // implementation as given.
    ClientHelperImpl.registerEntityRenderer(entityType, renderer);
  }
}
