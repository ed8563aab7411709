/*
 * Exposes static networking calls to common code. Architectury's ExpectPlatform marks each method
 * for a platform implementation, and here each body forwards unchanged to the same-named method of
 * the Fabric NetworkHelperImpl.
 */
package battle.tower.platform;

import battle.tower.platform.fabric.NetworkHelperImpl;

import dev.architectury.injectables.annotations.ExpectPlatform;
import dev.architectury.injectables.annotations.ExpectPlatform$Transformed;

import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public class NetworkHelper {
  @ExpectPlatform
  @ExpectPlatform$Transformed
  public static void registerPackets() {
    NetworkHelperImpl.registerPackets();
  }

  @ExpectPlatform
  @ExpectPlatform$Transformed
  public static void registerClientPackets() {
    NetworkHelperImpl.registerClientPackets();
  }

  /**
   * Sends a payload to the server, whereas sendToPlayer targets one given player.
   */
  @ExpectPlatform
  @ExpectPlatform$Transformed
  public static void sendToServer(class_8710 payload) {
    NetworkHelperImpl.sendToServer(payload);
  }

  @ExpectPlatform
  @ExpectPlatform$Transformed
  public static void sendToPlayer(class_3222 player, class_8710 payload) {
    NetworkHelperImpl.sendToPlayer(player, payload);
  }

  /**
   * This and the send methods below take no payload, only the target player and, for the
   * open-screen call, a position, so what they send is decided inside NetworkHelperImpl.
   */
  @ExpectPlatform
  @ExpectPlatform$Transformed
  public static void sendDataToClient(class_3222 serverPlayer) {
    NetworkHelperImpl.sendDataToClient(serverPlayer);
  }

  @ExpectPlatform
  @ExpectPlatform$Transformed
  public static void sendShopItemsToClient(class_3222 serverPlayer) {
    NetworkHelperImpl.sendShopItemsToClient(serverPlayer);
  }

  @ExpectPlatform
  @ExpectPlatform$Transformed
  public static void sendActivePlayersToClient(class_3222 serverPlayer) {
    NetworkHelperImpl.sendActivePlayersToClient(serverPlayer);
  }

  @ExpectPlatform
  @ExpectPlatform$Transformed
  public static void sendBattleTowerOpenScreen(class_3222 serverPlayer, class_2338 pos) {
    NetworkHelperImpl.sendBattleTowerOpenScreen(serverPlayer, pos);
  }
}
