/*
 * Describes a purchasable shop entry as a record holding a lookup id, a display name, a cost, an
 * item identifier, a stack quantity and an optional command string, and ships a fixed array of
 * such entries. Every entry in the array is built through the five-argument constructor, so each
 * one carries a null command and reports false from isCommandItem. Lookup by id does not scan this
 * array directly; it walks whatever collection ShopConfig.getAllShopItems() returns, so the array
 * and the lookup are linked only through that call.
 */
package battle.tower.data;

import net.minecraft.class_2960;

/**
 * The bpCost component is the price and quantity is the number of items handed over per purchase;
 * the zygarde_cell entry, for example, pairs cost 1 with quantity 5, the only entry in the array
 * whose quantity is not 1. The itemId is kept apart from id, so the two need not agree.
 */
public record ShopItem(String id, String displayName, int bpCost, class_2960 itemId, int quantity, String command) {

    /**
     * Shorter constructor for plain item entries; it delegates to the canonical constructor with a
     * null command, which makes isCommandItem false for anything built this way.
     */
    public ShopItem(String id, String displayName, int bpCost, class_2960 itemId, int quantity) {
        this(id, displayName, bpCost, itemId, quantity, null);
    }

    public boolean isCommandItem() {
        // An empty string is treated the same as null, so a command of "" still marks the entry as
        // a plain item rather than a command item.
        return command != null && !command.isEmpty();
    }

    /**
     * Entries keep their declared order, which is the order a caller sees if it iterates the
     * array. Each itemId is built from two strings, a namespace ("cobblemon" or "mega_showdown")
     * and a path. The id usually equals the path, but not always: "gracidea" points at path
     * "gracidea_flower" and "meteorite" at "deoxys_meteorite", so code that needs the item must
     * read itemId rather than derive it from id.
     */
    public static final ShopItem[] SHOP_ITEMS = {
            new ShopItem("booster_energy", "Booster Energy", 10, class_2960.method_60655("mega_showdown", "booster_energy"), 1),
            new ShopItem("ability_patch", "Ability Patch", 10, class_2960.method_60655("cobblemon", "ability_patch"), 1),
            new ShopItem("rare_candy", "Rare Candy", 5, class_2960.method_60655("cobblemon", "rare_candy"), 1),
            new ShopItem("exp_candy_xs", "Exp Candy XS", 1, class_2960.method_60655("cobblemon", "exp_candy_xs"), 1),
            new ShopItem("exp_candy_s", "Exp Candy S", 2, class_2960.method_60655("cobblemon", "exp_candy_s"), 1),
            new ShopItem("exp_candy_m", "Exp Candy M", 3, class_2960.method_60655("cobblemon", "exp_candy_m"), 1),
            new ShopItem("exp_candy_l", "Exp Candy L", 4, class_2960.method_60655("cobblemon", "exp_candy_l"), 1),
            new ShopItem("exp_candy_xl", "Exp Candy XL", 5, class_2960.method_60655("cobblemon", "exp_candy_xl"), 1),
            new ShopItem("health_candy", "Health Candy", 2, class_2960.method_60655("cobblemon", "health_candy"), 1),
            new ShopItem("mighty_candy", "Mighty Candy", 2, class_2960.method_60655("cobblemon", "mighty_candy"), 1),
            new ShopItem("tough_candy", "Tough Candy", 2, class_2960.method_60655("cobblemon", "tough_candy"), 1),
            new ShopItem("smart_candy", "Smart Candy", 2, class_2960.method_60655("cobblemon", "smart_candy"), 1),
            new ShopItem("courage_candy", "Courage Candy", 2, class_2960.method_60655("cobblemon", "courage_candy"), 1),
            new ShopItem("quick_candy", "Quick Candy", 2, class_2960.method_60655("cobblemon", "quick_candy"), 1),
            new ShopItem("sickly_candy", "Sickly Candy", 2, class_2960.method_60655("cobblemon", "sickly_candy"), 1),
            new ShopItem("weak_candy", "Weak Candy", 2, class_2960.method_60655("cobblemon", "weak_candy"), 1),
            new ShopItem("brittle_candy", "Brittle Candy", 2, class_2960.method_60655("cobblemon", "brittle_candy"), 1),
            new ShopItem("numb_candy", "Numb Candy", 2, class_2960.method_60655("cobblemon", "numb_candy"), 1),
            new ShopItem("coward_candy", "Coward Candy", 2, class_2960.method_60655("cobblemon", "coward_candy"), 1),
            new ShopItem("slow_candy", "Slow Candy", 2, class_2960.method_60655("cobblemon", "slow_candy"), 1),
            new ShopItem("pp_max", "PP Max", 5, class_2960.method_60655("cobblemon", "pp_max"), 1),
            new ShopItem("protein", "Protein", 2, class_2960.method_60655("cobblemon", "protein"), 1),
            new ShopItem("iron", "Iron", 2, class_2960.method_60655("cobblemon", "iron"), 1),
            new ShopItem("calcium", "Calcium", 2, class_2960.method_60655("cobblemon", "calcium"), 1),
            new ShopItem("zinc", "Zinc", 2, class_2960.method_60655("cobblemon", "zinc"), 1),
            new ShopItem("carbos", "Carbos", 2, class_2960.method_60655("cobblemon", "carbos"), 1),
            new ShopItem("hp_up", "HP Up", 2, class_2960.method_60655("cobblemon", "hp_up"), 1),
            new ShopItem("pomeg_berry", "Pomeg Berry", 10, class_2960.method_60655("cobblemon", "pomeg_berry"), 1),
            new ShopItem("kelpsy_berry", "Kelpsy Berry", 10, class_2960.method_60655("cobblemon", "kelpsy_berry"), 1),
            new ShopItem("qualot_berry", "Qualot Berry", 10, class_2960.method_60655("cobblemon", "qualot_berry"), 1),
            new ShopItem("hondew_berry", "Hondew Berry", 10, class_2960.method_60655("cobblemon", "hondew_berry"), 1),
            new ShopItem("grepa_berry", "Grepa Berry", 10, class_2960.method_60655("cobblemon", "grepa_berry"), 1),
            new ShopItem("tamato_berry", "Tamato Berry", 10, class_2960.method_60655("cobblemon", "tamato_berry"), 1),
            new ShopItem("mega_stone", "Mega Stone", 15, class_2960.method_60655("mega_showdown", "mega_stone"), 1),
            new ShopItem("blank_z", "Blank Z-Crystal", 10, class_2960.method_60655("mega_showdown", "blank_z"), 1),
            new ShopItem("max_mushroom", "Max Mushroom", 10, class_2960.method_60655("mega_showdown", "max_mushroom"), 1),
            new ShopItem("normal_gem", "Normal Gem", 3, class_2960.method_60655("cobblemon", "normal_gem"), 1),
            new ShopItem("fire_gem", "Fire Gem", 3, class_2960.method_60655("cobblemon", "fire_gem"), 1),
            new ShopItem("water_gem", "Water Gem", 3, class_2960.method_60655("cobblemon", "water_gem"), 1),
            new ShopItem("grass_gem", "Grass Gem", 3, class_2960.method_60655("cobblemon", "grass_gem"), 1),
            new ShopItem("electric_gem", "Electric Gem", 3, class_2960.method_60655("cobblemon", "electric_gem"), 1),
            new ShopItem("ice_gem", "Ice Gem", 3, class_2960.method_60655("cobblemon", "ice_gem"), 1),
            new ShopItem("fighting_gem", "Fighting Gem", 3, class_2960.method_60655("cobblemon", "fighting_gem"), 1),
            new ShopItem("poison_gem", "Poison Gem", 3, class_2960.method_60655("cobblemon", "poison_gem"), 1),
            new ShopItem("ground_gem", "Ground Gem", 3, class_2960.method_60655("cobblemon", "ground_gem"), 1),
            new ShopItem("flying_gem", "Flying Gem", 3, class_2960.method_60655("cobblemon", "flying_gem"), 1),
            new ShopItem("psychic_gem", "Psychic Gem", 3, class_2960.method_60655("cobblemon", "psychic_gem"), 1),
            new ShopItem("bug_gem", "Bug Gem", 3, class_2960.method_60655("cobblemon", "bug_gem"), 1),
            new ShopItem("rock_gem", "Rock Gem", 3, class_2960.method_60655("cobblemon", "rock_gem"), 1),
            new ShopItem("ghost_gem", "Ghost Gem", 3, class_2960.method_60655("cobblemon", "ghost_gem"), 1),
            new ShopItem("dragon_gem", "Dragon Gem", 3, class_2960.method_60655("cobblemon", "dragon_gem"), 1),
            new ShopItem("dark_gem", "Dark Gem", 3, class_2960.method_60655("cobblemon", "dark_gem"), 1),
            new ShopItem("steel_gem", "Steel Gem", 3, class_2960.method_60655("cobblemon", "steel_gem"), 1),
            new ShopItem("fairy_gem", "Fairy Gem", 3, class_2960.method_60655("cobblemon", "fairy_gem"), 1),
            new ShopItem("blue_orb", "Blue Orb", 20, class_2960.method_60655("mega_showdown", "blue_orb"), 1),
            new ShopItem("red_orb", "Red Orb", 20, class_2960.method_60655("mega_showdown", "red_orb"), 1),
            new ShopItem("griseous_orb", "Griseous Orb", 20, class_2960.method_60655("mega_showdown", "griseous_orb"), 1),
            new ShopItem("lustrous_globe", "Lustrous Globe", 20, class_2960.method_60655("mega_showdown", "lustrous_globe"), 1),
            new ShopItem("adamant_crystal", "Adamant Crystal", 20, class_2960.method_60655("mega_showdown", "adamant_crystal"), 1),
            new ShopItem("prison_bottle", "Prison Bottle", 20, class_2960.method_60655("mega_showdown", "prison_bottle"), 1),
            new ShopItem("gracidea", "Gracidea Flower", 20, class_2960.method_60655("mega_showdown", "gracidea_flower"), 1),
            new ShopItem("reveal_glass", "Reveal Glass", 20, class_2960.method_60655("mega_showdown", "reveal_glass"), 1),
            new ShopItem("rusted_sword", "Rusted Sword", 20, class_2960.method_60655("mega_showdown", "rusted_sword"), 1),
            new ShopItem("rusted_shield", "Rusted Shield", 20, class_2960.method_60655("mega_showdown", "rusted_shield"), 1),
            new ShopItem("legend_plate", "Legend Plate", 20, class_2960.method_60655("mega_showdown", "legend_plate"), 1),
            new ShopItem("scroll_of_waters", "Scroll of Waters", 20, class_2960.method_60655("cobblemon", "scroll_of_waters"), 1),
            new ShopItem("scroll_of_darkness", "Scroll of Darkness", 20, class_2960.method_60655("cobblemon", "scroll_of_darkness"), 1),
            new ShopItem("meteorite", "Deoxys Meteorite", 20, class_2960.method_60655("mega_showdown", "deoxys_meteorite"), 1),
            new ShopItem("cornerstone_mask", "Cornerstone Mask", 20, class_2960.method_60655("mega_showdown", "cornerstone_mask"), 1),
            new ShopItem("wellspring_mask", "Wellspring Mask", 20, class_2960.method_60655("mega_showdown", "wellspring_mask"), 1),
            new ShopItem("hearthflame_mask", "Hearthflame Mask", 20, class_2960.method_60655("mega_showdown", "hearthflame_mask"), 1),
            new ShopItem("auspicious_armor", "Auspicious Armor", 4, class_2960.method_60655("cobblemon", "auspicious_armor"), 1),
            new ShopItem("malicious_armor", "Malicious Armor", 4, class_2960.method_60655("cobblemon", "malicious_armor"), 1),
            new ShopItem("shell_helmet", "Shell Helmet", 5, class_2960.method_60655("cobblemon", "shell_helmet"), 1),
            new ShopItem("metal_alloy", "Metal Alloy", 5, class_2960.method_60655("cobblemon", "metal_alloy"), 1),
            new ShopItem("zygarde_cell", "Zygarde Cell", 1, class_2960.method_60655("mega_showdown", "zygarde_cell"), 5),
            new ShopItem("zygarde_core", "Zygarde Core", 5, class_2960.method_60655("mega_showdown", "zygarde_core"), 1),
            new ShopItem("master_ball", "Master Ball", 30, class_2960.method_60655("cobblemon", "master_ball"), 1),
            new ShopItem("ancient_origin_ball", "Ancient Origin Ball", 30, class_2960.method_60655("cobblemon", "ancient_origin_ball"), 1),
            new ShopItem("cherish_ball", "Cherish Ball", 1, class_2960.method_60655("cobblemon", "cherish_ball"), 1),
            new ShopItem("relic_coin_sack", "Relic Coin Sack", 9, class_2960.method_60655("cobblemon", "relic_coin_sack"), 1),
            new ShopItem("star_core", "Star Core", 20, class_2960.method_60655("mega_showdown", "star_core"), 1),
    };

    /**
     * Resolves an entry by exact id with a linear scan over ShopConfig.getAllShopItems(), not over
     * SHOP_ITEMS, so its result depends on what that call returns at the time of the call. A null
     * argument never equals a String, so it falls through to the null result.
     */
    public static ShopItem getById(String id) {
        // The scan is sequential and stops at the first hit, so if the collection holds two
        // entries with the same id, the one that comes earlier wins and the later one can never be
        // found by id.
        for (ShopItem item : ShopConfig.getAllShopItems()) {
            // The comparison is case-sensitive with no trimming: "Rare_Candy" or "rare_candy "
            // would not match the entry whose id is "rare_candy".
            if (item.id().equals(id)) {
                return item;
            }
        }
        // No entry matched, so callers must check for null before reading any component of the
        // result.
        return null;
    }
}
