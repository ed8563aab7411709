/*
 * Checks that ShopConfig first loads the built-in ShopItem list, then that a file with
 * load_default_items false loads only its own valid items. ShopItem.getById returns the values
 * from the most recent load.
 */
package battle.tower.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShopConfigTest {
    @TempDir
    Path runDir;

    @Test
    void defaultItemsAreLoadedAndCustomItemsReplaceThemWhenDefaultsAreOff() throws Exception {
        MinecraftServer server = new MinecraftServer(runDir);
        ShopConfig.load(server);
        // With no file yet, the load offers every built-in item.
        assertEquals(ShopItem.SHOP_ITEMS.length, ShopConfig.getAllShopItems().size());
        assertNotNull(ShopItem.getById("rare_candy"));

        Path file = runDir.resolve("config/cobblemon_battle_tower/bp_shop_items.json");
        // The third item's item_id has no namespace, and the test expects it to be dropped.
        Files.writeString(file, """
                {"load_default_items": false, "items": [
                  {"id": "rare_candy", "display_name": "Cheap Candy", "bp_cost": 1, "item_id": "cobblemon:rare_candy", "quantity": 3},
                  {"id": "shiny", "display_name": "Shiny", "bp_cost": 50, "command": "[server] pokegive {player} random shiny=true"},
                  {"id": "broken", "display_name": "Broken", "bp_cost": 1, "item_id": "no_namespace"}
                ]}""");
        ShopConfig.load(server);
        List<ShopItem> items = ShopConfig.getAllShopItems();
        assertEquals(2, items.size(), "only the valid custom items");
        ShopItem candy = ShopItem.getById("rare_candy");
        // The custom rare_candy replaces the default with the same id and brings its own cost and
        // quantity.
        assertEquals(1, candy.bpCost());
        assertEquals(3, candy.quantity());
        // An item given a command instead of an item_id is a command item.
        assertTrue(ShopItem.getById("shiny").isCommandItem());
    }
}
