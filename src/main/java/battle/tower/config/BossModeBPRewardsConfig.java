/*
 * Boss mode battle point rewards, loaded once from bp_boss_mode.json in the same config folder as
 * the main settings and kept as a shared instance. Floor ranges map to a per-win amount, and a
 * run's total is the sum over each cleared floor. Runs that used legendaries get a flat amount per
 * floor instead.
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

public class BossModeBPRewardsConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static BossModeBPRewardsConfig INSTANCE = null;

	/**
	 * These defaults stay whenever the file omits bpTiers, since Gson keeps initial values for
	 * missing keys.
	 */
	public List<BPTier> bpTiers = createDefaultTiers();
	public int legendaryBPPerFloor = 1;

	public static class BPTier {
		public int minFloor;
		public int maxFloor;
		public int bpPerWin;

		public BPTier(int minFloor, int maxFloor, int bpPerWin) {
			this.minFloor = minFloor;
			this.maxFloor = maxFloor;
			this.bpPerWin = bpPerWin;
		}
	}

	private static List<BPTier> createDefaultTiers() {
		List<BPTier> tiers = new ArrayList<>();
		tiers.add(new BPTier(1, 5, 1));
		tiers.add(new BPTier(6, 10, 2));
		tiers.add(new BPTier(11, 15, 3));
		tiers.add(new BPTier(16, 30, 4));
		tiers.add(new BPTier(31, 999, 5));
		return tiers;
	}

	/**
	 * Tiers are checked in list order and the first range holding the floor wins. A floor in no
	 * range, such as 0 or 1000 with the defaults, gets the last tier's amount, or 1 when the list
	 * is empty.
	 */
	public int getBPForFloor(int floor, boolean usedLegendaries) {
		if (usedLegendaries) {
			return legendaryBPPerFloor;
		}

		for (BPTier tier : bpTiers) {
			if (floor >= tier.minFloor && floor <= tier.maxFloor) {
				return tier.bpPerWin;
			}
		}

		return bpTiers.isEmpty() ? 1 : bpTiers.get(bpTiers.size() - 1).bpPerWin;
	}

	/**
	 * Example with the defaults: 12 floors give 5×1 + 5×2 + 2×3 = 21, or 12 with legendaries; zero
	 * or negative floors give 0.
	 */
	public int calculateRunBP(int floorsCompleted, boolean usedLegendaries) {
		int totalBP = 0;
		for (int floor = 1; floor <= floorsCompleted; floor++) {
			totalBP += getBPForFloor(floor, usedLegendaries);
		}
		return totalBP;
	}

	public static BossModeBPRewardsConfig load(MinecraftServer server) {
		return load(server, false);
	}

	/**
	 * There is no repair step here. A file Gson reads as null is replaced by defaults and saved,
	 * while a parse failure keeps defaults in memory and leaves the file alone.
	 */
	public static BossModeBPRewardsConfig load(MinecraftServer server, boolean force) {
		if (INSTANCE != null && !force) {
			return INSTANCE;
		}

		File configDir = server.method_3831().resolve("config").resolve("cobblemon_battle_tower").toFile();
		if (!configDir.exists()) {
			configDir.mkdirs();
		}

		File configFile = new File(configDir, "bp_boss_mode.json");

		if (configFile.exists()) {
			try (FileReader reader = new FileReader(configFile)) {
				INSTANCE = GSON.fromJson(reader, BossModeBPRewardsConfig.class);
				if (INSTANCE != null) {
					return INSTANCE;
				}
			} catch (Exception e) {
				BattleTower.LOGGER.error("Failed to load Boss mode BP rewards config, using defaults: {}", e.getMessage());
				INSTANCE = new BossModeBPRewardsConfig();
				return INSTANCE;
			}
		}

		INSTANCE = new BossModeBPRewardsConfig();
		save(server);
		return INSTANCE;
	}

	public static void save(MinecraftServer server) {
		if (INSTANCE == null) {
			return;
		}

		File configDir = server.method_3831().resolve("config").resolve("cobblemon_battle_tower").toFile();
		if (!configDir.exists()) {
			configDir.mkdirs();
		}

		File configFile = new File(configDir, "bp_boss_mode.json");

		try (FileWriter writer = new FileWriter(configFile)) {
			GSON.toJson(INSTANCE, writer);
		} catch (Exception e) {
			BattleTower.LOGGER.error("Failed to save Boss mode BP rewards config: {}", e.getMessage());
		}
	}

	/**
	 * Before load, each call returns a new default object that is not kept.
	 */
	public static BossModeBPRewardsConfig get() {
		return INSTANCE != null ? INSTANCE : new BossModeBPRewardsConfig();
	}
}
