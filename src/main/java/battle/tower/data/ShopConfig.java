/*
 * Builds the list of items sold for BP and keeps it in one static list that every caller shares.
 * load reads a JSON file in the server's config folder, and writes a template first through
 * createDefaultConfig if the file is missing. It fills the list with defaults, taken from the
 * editable _default_items array or else from ShopItem.SHOP_ITEMS, then merges the items array on
 * top by id. Any failure while reading replaces the result with the built-in items, unless
 * defaults were turned off. getAllShopItems hands out copies, and setShopItems replaces the whole
 * list with items received from the server.
 */
package battle.tower.data;

import battle.tower.BattleTower;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

public class ShopConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILE = "bp_shop_items.json";

    /**
     * Result of the last load or setShopItems call. Order matters, because unmatched custom items
     * are put in front of the defaults.
     */
    private static List<ShopItem> configuredItems = new ArrayList<>();
    /**
     * Reset to true at the start of every load. A file that fails before this key is read
     * therefore still gets the built-in fallback.
     */
    private static boolean loadDefaultItems = true;

    public static void load(MinecraftServer server) {
        // Clearing first keeps repeated loads from piling new items onto the previous result.
        configuredItems.clear();
        loadDefaultItems = true;

        // The config folder sits under the path returned by method_3831, and mkdirs creates any
        // missing parent folders.
        Path configPath = server.method_3831().resolve("config").resolve("cobblemon_battle_tower");
        File configDir = configPath.toFile();
        if (!configDir.exists()) {
            configDir.mkdirs();
        }

        File configFile = new File(configDir, CONFIG_FILE);

        // The template is written before the read, so a first run reads that template instead of
        // failing on a missing file.
        if (!configFile.exists()) {
            createDefaultConfig(configFile);
            BattleTower.LOGGER.info("Created default BP shop config at: {}", configFile.getAbsolutePath());
        }

        try (FileReader reader = new FileReader(configFile)) {
            JsonObject root = GSON.fromJson(reader, JsonObject.class);

            // An empty file parses to null. Throwing here sends control to the outer catch, which
            // applies the fallback.
            if (root == null) {
                BattleTower.LOGGER.error("BP shop config file is empty or invalid JSON");
                throw new IllegalStateException("Invalid JSON in bp_shop_items.json");
            }

            if (root != null) {
                // The legacy keys only trigger a warning. Loading goes on with whatever the file
                // contains.
                if (root.has("use_only_custom_items") || root.has("disabled_default_items")) {
                    BattleTower.LOGGER.warn("========================================");
                    BattleTower.LOGGER.warn("OLD BP SHOP CONFIG DETECTED!");
                    BattleTower.LOGGER.warn("The shop config format has been updated.");
                    BattleTower.LOGGER.warn("Please DELETE the old bp_shop_items.json and then run /bp reload in-game");
                    BattleTower.LOGGER.warn("A new config with better format will be generated.");
                    BattleTower.LOGGER.warn("Location: config/cobblemon_battle_tower/bp_shop_items.json");
                    BattleTower.LOGGER.warn("========================================");
                }

                // The new key wins over the legacy one. use_only_custom_items is inverted, so true
                // there means no defaults.
                if (root.has("load_default_items")) {
                    loadDefaultItems = root.get("load_default_items").getAsBoolean();
                    if (!loadDefaultItems) {
                        BattleTower.LOGGER.info("Skipping default items - using only custom items from config");
                    }
                } else if (root.has("use_only_custom_items")) {
                    loadDefaultItems = !root.get("use_only_custom_items").getAsBoolean();
                }

                if (loadDefaultItems) {
                    // The file's editable array replaces the built-in list whenever the key is
                    // present. An empty _default_items array therefore yields no defaults at all.
                    if (root.has("_default_items")) {
                        JsonArray defaultItems = root.getAsJsonArray("_default_items");
                        BattleTower.LOGGER.info("Loading {} editable default shop items from config", defaultItems.size());

                        for (int i = 0; i < defaultItems.size(); i++) {
                            // This call sits outside the per-item try, so an entry that is not a
                            // JSON object aborts the whole load into the fallback. A missing or
                            // wrongly typed field only skips that one entry.
                            JsonObject itemObj = defaultItems.get(i).getAsJsonObject();
                            try {
                                String id = itemObj.get("id").getAsString();
                                String displayName = itemObj.get("display_name").getAsString();
                                int bpCost = itemObj.get("bp_cost").getAsInt();

                                ShopItem item;
                                String command = itemObj.has("command") ? itemObj.get("command").getAsString() : null;

                                // A non-empty command makes a command item with minecraft:paper as
                                // its item id and quantity 1, and any item_id is ignored. An empty
                                // string falls through to the normal item branch.
                                if (command != null && !command.isEmpty()) {
                                    class_2960 placeholderId = class_2960.method_60655("minecraft", "paper");
                                    item = new ShopItem(id, displayName, bpCost, placeholderId, 1, command);
                                } else {
                                    String itemIdStr = itemObj.get("item_id").getAsString();
                                    // Quantity defaults to 1 when absent.
                                    int quantity = itemObj.has("quantity") ? itemObj.get("quantity").getAsInt() : 1;

                                    // Exactly one colon is required. minecraft:paper gives two
                                    // parts, while paper (one part) or a:b:c (three parts) is
                                    // logged and skipped.
                                    String[] parts = itemIdStr.split(":");
                                    if (parts.length != 2) {
                                        BattleTower.LOGGER.error("Invalid item ID format '{}' in _default_items. Expected 'namespace:path'", itemIdStr);
                                        continue;
                                    }

                                    class_2960 itemId = class_2960.method_60655(parts[0], parts[1]);
                                    item = new ShopItem(id, displayName, bpCost, itemId, quantity);
                                }

                                configuredItems.add(item);
                            } catch (Exception e) {
                                BattleTower.LOGGER.error("Failed to parse default shop item at index {}: {}", i, e.getMessage());
                            }
                        }
                    } else {
                        for (ShopItem item : ShopItem.SHOP_ITEMS) {
                            configuredItems.add(item);
                        }
                        BattleTower.LOGGER.info("Loaded {} hardcoded default shop items", ShopItem.SHOP_ITEMS.length);
                    }
                }

                if (root.has("items")) {
                    JsonArray items = root.getAsJsonArray("items");
                    BattleTower.LOGGER.info("Loading {} custom shop items from config", items.size());

                    for (int i = 0; i < items.size(); i++) {
                        JsonObject itemObj = items.get(i).getAsJsonObject();
                        try {
                            String id = itemObj.get("id").getAsString();
                            String displayName = itemObj.get("display_name").getAsString();
                            int bpCost = itemObj.get("bp_cost").getAsInt();

                            ShopItem item;
                            String command = itemObj.has("command") ? itemObj.get("command").getAsString() : null;

                            if (command != null && !command.isEmpty()) {
                                class_2960 placeholderId = class_2960.method_60655("minecraft", "paper");
                                item = new ShopItem(id, displayName, bpCost, placeholderId, 1, command);
                            } else {
                                String itemIdStr = itemObj.get("item_id").getAsString();
                                int quantity = itemObj.has("quantity") ? itemObj.get("quantity").getAsInt() : 1;

                                String[] parts = itemIdStr.split(":");
                                if (parts.length != 2) {
                                    BattleTower.LOGGER.error("Invalid item ID format '{}' in config. Expected 'namespace:path'", itemIdStr);
                                    continue;
                                }

                                class_2960 itemId = class_2960.method_60655(parts[0], parts[1]);
                                item = new ShopItem(id, displayName, bpCost, itemId, quantity);
                            }

                            // Merge by id: a custom item whose id matches an entry already in the
                            // list replaces it in place and keeps its position. That entry can be
                            // a default or an earlier custom item, and only the first match is
                            // replaced.
                            boolean replaced = false;
                            for (int j = 0; j < configuredItems.size(); j++) {
                                if (configuredItems.get(j).id().equals(item.id())) {
                                    configuredItems.set(j, item);
                                    replaced = true;
                                    BattleTower.LOGGER.debug("Overriding default item: {}", item.id());
                                    break;
                                }
                            }

                            if (!replaced) {
                                // Unmatched items are inserted at index 0, so they end up before
                                // the defaults in reverse file order. Custom a then b over
                                // defaults x, y gives b, a, x, y.
                                configuredItems.add(0, item);
                            }
                        } catch (Exception e) {
                            BattleTower.LOGGER.error("Failed to parse shop item at index {}: {}", i, e.getMessage());
                        }
                    }
                }
            }

            // The total counts defaults, overrides and new custom items together.
            BattleTower.LOGGER.info("Loaded {} total shop items (defaults + custom/overrides)", configuredItems.size());

        } catch (Exception e) {
            // Partial results are thrown away. Whether to fall back depends on loadDefaultItems as
            // it stood when the error hit, which is true unless the file had already set it false.
            BattleTower.LOGGER.error("Failed to load BP shop config: {}", e.getMessage());
            configuredItems.clear();

            if (loadDefaultItems) {
                BattleTower.LOGGER.error("Will use default shop items as fallback");
                for (ShopItem item : ShopItem.SHOP_ITEMS) {
                    configuredItems.add(item);
                }
            } else {
                BattleTower.LOGGER.error("No shop items loaded due to error and load_default_items=false");
            }
        }
    }

    /**
     * Writes the template as raw text, including commented-out examples inside the items array. It
     * then lists every built-in item with its id, name, cost, item id and quantity, which gives a
     * copy of the defaults that can be edited. A write error is only logged, and load goes on to
     * read whatever file exists.
     */
    private static void createDefaultConfig(File configFile) {
        try (FileWriter writer = new FileWriter(configFile)) {
            writer.write("{\n");
            // Keys starting with _comment are never read by load, so they act as notes for whoever
            // edits the file.
            writer.write("  \"_comment_1\": \"BP Shop Config\",\n");
            writer.write("  \"_comment_2\": \"Add items to override defaults or create custom ones\",\n");
            writer.write("  \"_comment_3\": \"For commands use 'command' instead of 'item_id', use {player} for player name\",\n");
            writer.write("  \"_comment_4\": \"Optional command context prefix: [player] or [server] (example: [server] pokegive {player} random shiny=true)\",\n");
            writer.write("  \n");
            // The template turns defaults on, which matches the value load assumes when the key is
            // absent.
            writer.write("  \"load_default_items\": true,\n");
            writer.write("  \n");
            writer.write("  \"items\": [\n");
            writer.write("    // {\n");
            writer.write("    //   \"id\": \"master_ball\",\n");
            writer.write("    //   \"display_name\": \"Master Ball\",\n");
            writer.write("    //   \"bp_cost\": 100,\n");
            writer.write("    //   \"item_id\": \"cobblemon:master_ball\",\n");
            writer.write("    //   \"quantity\": 1\n");
            writer.write("    // },\n");
            writer.write("    // {\n");
            writer.write("    //   \"id\": \"random_shiny\",\n");
            writer.write("    //   \"display_name\": \"Random Shiny Pokemon\",\n");
            writer.write("    //   \"bp_cost\": 500,\n");
            writer.write("    //   \"command\": \"[server] pokegive {player} random shiny=true\"\n");
            writer.write("    // }\n");
            writer.write("  ],\n");
            writer.write("  \n");
            writer.write("  \"_default_items\": [\n");

            for (int i = 0; i < ShopItem.SHOP_ITEMS.length; i++) {
                ShopItem item = ShopItem.SHOP_ITEMS[i];
                writer.write("    {\n");
                writer.write(String.format("      \"id\": \"%s\",\n", item.id()));
                writer.write(String.format("      \"display_name\": \"%s\",\n", item.displayName()));
                writer.write(String.format("      \"bp_cost\": %d,\n", item.bpCost()));
                // The identifier's toString gives the namespace:path form that load later splits
                // on the colon.
                writer.write(String.format("      \"item_id\": \"%s\",\n", item.itemId().toString()));
                writer.write(String.format("      \"quantity\": %d\n", item.quantity()));
                writer.write("    }");

                // A comma follows every entry except the last; with three items, commas follow the
                // first and second.
                if (i < ShopItem.SHOP_ITEMS.length - 1) {
                    writer.write(",");
                }
                writer.write("\n");
            }

            writer.write("  ]\n");
            writer.write("}\n");

        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to create default config: {}", e.getMessage());
        }
    }

    public static List<ShopItem> getAllShopItems() {
        // Returns a copy, so callers cannot change the shared list, and later loads do not change
        // a copy already handed out.
        return new ArrayList<>(configuredItems);
    }

    public static void setShopItems(List<ShopItem> items) {
        // Replaces the contents outright, with no merging by id and no duplicate check, while
        // keeping the same list object.
        configuredItems.clear();
        configuredItems.addAll(items);
        BattleTower.LOGGER.info("Client received {} shop items from server", items.size());
    }

    /**
     * Despite its name, this returns the full list, defaults included, exactly as getAllShopItems
     * does.
     */
    @Deprecated
    public static List<ShopItem> getCustomItems() {
        return getAllShopItems();
    }
}
