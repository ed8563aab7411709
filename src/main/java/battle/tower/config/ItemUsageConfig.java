/*
 * Says how many bag items a player may use in one tower battle on a given floor, from floor-range
 * tiers kept in item_usage.json under the server's config/cobblemon_battle_tower folder. load
 * reads that file, or writes the defaults when it is missing or empty, and caches the result. get
 * hands out that cache, or a new default object when load has not yet run.
 */
package battle.tower.config;

import battle.tower.BattleTower;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class ItemUsageConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static ItemUsageConfig INSTANCE = null;

	/** Bag item uses allowed per battle: 0 = none, a negative number = unlimited. */
	public List<ItemUsageTier> itemUsageTiers = createDefaultTiers();

	/**
	 * One floor band with its inclusive bounds; the bands are matched in list order, so an overlap
	 * goes to the earlier tier.
	 */
	public static class ItemUsageTier {
		public int minFloor;
		public int maxFloor;
		public int maxItemUses;

		public ItemUsageTier(int minFloor, int maxFloor, int maxItemUses) {
			this.minFloor = minFloor;
			this.maxFloor = maxFloor;
			this.maxItemUses = maxItemUses;
		}
	}

	private static List<ItemUsageTier> createDefaultTiers() {
		List<ItemUsageTier> tiers = new ArrayList<>();
		tiers.add(new ItemUsageTier(1, 10, 3));
		tiers.add(new ItemUsageTier(11, 30, 2));
		tiers.add(new ItemUsageTier(31, 999, 1));
		return tiers;
	}

	/**
	 * With the defaults, floor 11 gives 2 and floor 31 gives 1.
	 */
	public int getMaxItemUsesForFloor(int floor) {
		for (ItemUsageTier tier : itemUsageTiers) {
			if (floor >= tier.minFloor && floor <= tier.maxFloor) {
				return tier.maxItemUses;
			}
		}

		// A floor that matches no tier, such as 0 or 1000, takes the last tier's value, which is 1
		// with the defaults. An empty list gives 0, so no items are allowed.
		return itemUsageTiers.isEmpty() ? 0 : itemUsageTiers.get(itemUsageTiers.size() - 1).maxItemUses;
	}

	public static ItemUsageConfig load(MinecraftServer server) {
		return load(server, false);
	}

	public static ItemUsageConfig load(MinecraftServer server, boolean force) {
		if (INSTANCE != null && !force) {
			return INSTANCE;
		}

		File configFile = server.method_3831().resolve("config").resolve("cobblemon_battle_tower").resolve("item_usage.json").toFile();
		configFile.getParentFile().mkdirs();

		// A parse error keeps defaults in memory only and leaves the file as it is. A file that
		// parses to null is rewritten with the defaults below.
		if (configFile.exists()) {
			try (FileReader reader = new FileReader(configFile)) {
				INSTANCE = GSON.fromJson(reader, ItemUsageConfig.class);
				if (INSTANCE != null) {
					return INSTANCE;
				}
			} catch (Exception e) {
				BattleTower.LOGGER.error("Failed to load item usage config, using defaults: {}", e.getMessage());
				INSTANCE = new ItemUsageConfig();
				return INSTANCE;
			}
		}

		INSTANCE = new ItemUsageConfig();
		try (FileWriter writer = new FileWriter(configFile)) {
			GSON.toJson(INSTANCE, writer);
		} catch (Exception e) {
			BattleTower.LOGGER.error("Failed to save item usage config: {}", e.getMessage());
		}
		return INSTANCE;
	}

	/**
	 * Not cached: every call before load builds fresh defaults.
	 */
	public static ItemUsageConfig get() {
		return INSTANCE != null ? INSTANCE : new ItemUsageConfig();
	}
}
