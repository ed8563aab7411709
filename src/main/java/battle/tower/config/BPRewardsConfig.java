/*
 * Works out the battle points a tower win pays and keeps one copy of its settings, read from
 * bp_rewards.json in the server's config/cobblemon_battle_tower folder. A win pays by floor-range
 * tier, or a flat rate when legendaries were used. load reads or creates the file once and caches
 * the result. get returns that cache, and calculateRunBP adds up the per-floor payout over a whole
 * run.
 */
package battle.tower.config;

import battle.tower.BattleTower;
import battle.tower.config.BossModeBPRewardsConfig.BPTier;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class BPRewardsConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static BPRewardsConfig INSTANCE = null;

	/**
	 * Tiers are checked in list order and the first whose inclusive range holds the floor wins.
	 * With these defaults floor 15 pays 2 and floor 31 pays 4.
	 */
	public List<BPTier> bpTiers = List.of(new BPTier(1, 10, 1), new BPTier(11, 20, 2), new BPTier(21, 30, 3), new BPTier(31, 999, 4));
	public int legendaryBPPerFloor = 1;

	public int getBPForFloor(int floor, boolean usedLegendaries) {
		if (usedLegendaries) {
			return legendaryBPPerFloor;
		}

		for (BPTier tier : bpTiers) {
			if (floor >= tier.minFloor && floor <= tier.maxFloor) {
				return tier.bpPerWin;
			}
		}

		// A floor outside every tier, such as 0 or 1000 with the defaults, gets the last tier's
		// rate (4). An empty tier list pays 1.
		return bpTiers.isEmpty() ? 1 : bpTiers.get(bpTiers.size() - 1).bpPerWin;
	}

	/**
	 * With the defaults and no legendaries, 12 floors give 10 × 1 + 2 × 2 = 14; with legendaries,
	 * 12 × 1 = 12. A count of zero or less gives 0.
	 */
	public int calculateRunBP(int floorsCompleted, boolean usedLegendaries) {
		int totalBP = 0;
		for (int floor = 1; floor <= floorsCompleted; floor++) {
			totalBP += getBPForFloor(floor, usedLegendaries);
		}
		return totalBP;
	}

	public static BPRewardsConfig load(MinecraftServer server) {
		return load(server, false);
	}

	public static BPRewardsConfig load(MinecraftServer server, boolean force) {
		if (INSTANCE != null && !force) {
			return INSTANCE;
		}

		File configFile = server.method_3831().resolve("config").resolve("cobblemon_battle_tower").resolve("bp_rewards.json").toFile();
		configFile.getParentFile().mkdirs();

		// A file that parses to null, such as an empty one, falls through and is overwritten with
		// defaults. A read or parse error keeps defaults in memory and leaves the file untouched.
		if (configFile.exists()) {
			try (FileReader reader = new FileReader(configFile)) {
				INSTANCE = GSON.fromJson(reader, BPRewardsConfig.class);
				if (INSTANCE != null) {
					return INSTANCE;
				}
			} catch (Exception e) {
				BattleTower.LOGGER.error("Failed to load BP rewards config, using defaults: {}", e.getMessage());
				INSTANCE = new BPRewardsConfig();
				return INSTANCE;
			}
		}

		INSTANCE = new BPRewardsConfig();
		try (FileWriter writer = new FileWriter(configFile)) {
			GSON.toJson(INSTANCE, writer);
		} catch (Exception e) {
			BattleTower.LOGGER.error("Failed to save BP rewards config: {}", e.getMessage());
		}
		return INSTANCE;
	}

	/**
	 * Before load has run, each call builds a new default object and caches none of them.
	 */
	public static BPRewardsConfig get() {
		return INSTANCE != null ? INSTANCE : new BPRewardsConfig();
	}
}
