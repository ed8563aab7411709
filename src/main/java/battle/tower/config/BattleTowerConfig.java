/*
 * Holds the server-wide Battle Tower settings as one shared instance that Gson reads from and
 * writes to config.json, in the config/cobblemon_battle_tower folder under the path from
 * server.method_3831(). load reads the file and carries over payout values stored under older key
 * names. It then fills in missing payout keys, repairs the banned lists and payout multiplier
 * through normalize, and rewrites the file whenever any of those steps changed something. get
 * hands out the loaded instance, and the species-ban checks compare names without regard to case.
 * Guide tips are never read from the file: they are rebuilt from built-in section templates as
 * translation references on each request.
 */
package battle.tower.config;

import battle.tower.BattleTower;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class BattleTowerConfig {
	/**
	 * Pretty printing keeps the written config indented so it can be edited by hand.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final String GUIDE_TRANSLATION_PREFIX = "translate:";
	private static final String GUIDE_SECTION_KEY_PREFIX = "battletower.guide.section.";
	/**
	 * Static fields initialize in textual order, so this list must stay above
	 * LEGACY_GUIDE_TEXT_KEYS; that map is built by iterating these templates and would see null
	 * otherwise.
	 */
	private static final List<DefaultTipsSection> DEFAULT_TIPS_SECTIONS = createDefaultTipsSectionTemplates();
	private static final Map<String, String> LEGACY_GUIDE_TEXT_KEYS = createLegacyGuideTextKeys();

	/**
	 * Set by load and null until then, which makes get return throwaway defaults and makes save do
	 * nothing.
	 */
	private static BattleTowerConfig INSTANCE = null;

	public int runCooldownSeconds = 0;
	public int battleInitiationCooldownSeconds = 1;
	public int maxLegendaries = 0;
	public boolean allowNpcDynamax = true;
	public boolean allowNpcTera = true;
	public boolean allowNpcMega = true;
	public List<String> bannedPokemon = new ArrayList<>();
	public List<String> bossModeBannedPokemon = new ArrayList<>();
	public boolean allowRandomTeamMode = true;
	public boolean enableNpcBattleCobbledollarsPayout = true;
	/**
	 * load and normalize reuse this same 0.2 when the key is missing or the stored value is NaN or
	 * infinite.
	 */
	public double npcBattleCobbledollarsPayoutMultiplier = 0.2D;
	/**
	 * Arena entries as listed in the file; getBattleArenas turns a null list into an empty one.
	 */
	public List<BattleArenaConfig> battleArenas = new ArrayList<>();

	/**
	 * One arena location as written in the file; the values are taken as they stand, with no check
	 * of dimension or facing here.
	 */
	public static class BattleArenaConfig {
		public String id = "";
		public String dimension = "minecraft:overworld";
		public int x = 0;
		public int y = 64;
		public int z = 0;
		public String facing = "north";
	}

	/**
	 * Guide section handed to callers; title and each line hold translation references built from
	 * the templates, not display text.
	 */
	public static class TipsSectionConfig {
		public String title = "";
		public List<String> lines = new ArrayList<>();
	}

	/**
	 * Built-in template: id forms the translation keys, while title and lines are the English text
	 * that also serves as keys of the legacy text map.
	 */
	private record DefaultTipsSection(String id, String title, List<String> lines) {
	}

	public static BattleTowerConfig load(MinecraftServer server) {
		return load(server, false);
	}

	/**
	 * Returns the cached instance unless force is set, so a forced call rereads the file. A
	 * missing file yields defaults that are written out; a file that cannot be read or parsed
	 * yields defaults kept in memory only, leaving the file as it was.
	 */
	public static BattleTowerConfig load(MinecraftServer server, boolean force) {
		if (INSTANCE != null && !force) {
			return INSTANCE;
		}

		File configDir = server.method_3831().resolve("config").resolve("cobblemon_battle_tower").toFile();
		if (!configDir.exists()) {
			configDir.mkdirs();
		}

		File configFile = new File(configDir, "config.json");

		if (configFile.exists()) {
			try (FileReader reader = new FileReader(configFile)) {
				JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
				// Key presence is taken from the raw JSON before binding, because once Gson fills
				// the object a missing key and one holding the default look the same.
				boolean hadLegacyTipsSections = root != null && root.has("tipsSections");
				boolean hasNewNpcPayoutEnabled = root != null && root.has("enableNpcBattleCobbledollarsPayout");
				boolean hasLegacyNpcPayoutEnabled = root != null && root.has("enableNpcBattlePokedollarPayout");
				boolean hasNewNpcPayoutMultiplier = root != null && root.has("npcBattleCobbledollarsPayoutMultiplier");
				boolean hasLegacyNpcPayoutMultiplier = root != null && root.has("npcBattlePokedollarPayoutMultiplier");
				boolean missingNpcPayoutEnabled = !hasNewNpcPayoutEnabled && !hasLegacyNpcPayoutEnabled;
				boolean missingNpcPayoutMultiplier = !hasNewNpcPayoutMultiplier && !hasLegacyNpcPayoutMultiplier;
				boolean migratedLegacyNpcPayoutKeys = false;

				// Gson leaves field initial values in place for keys the file lacks and skips keys
				// with no matching field, such as the legacy names.
				INSTANCE = GSON.fromJson(root, BattleTowerConfig.class);
				if (INSTANCE == null) {
					INSTANCE = new BattleTowerConfig();
					save(server);
				} else {
					// Carry over values stored under the older Pokedollar key names
					if (!hasNewNpcPayoutEnabled && hasLegacyNpcPayoutEnabled && root != null) {
						// A legacy value that cannot be read as a boolean is ignored and the field
						// keeps its default.
						try {
							INSTANCE.enableNpcBattleCobbledollarsPayout = root.get("enableNpcBattlePokedollarPayout").getAsBoolean();
							migratedLegacyNpcPayoutKeys = true;
						} catch (Exception ignored) {
						}
					}
					// Example: a file holding only npcBattlePokedollarPayoutMultiplier 0.5 ends
					// with a multiplier of 0.5 and is rewritten under the new key name, dropping
					// the old one since the class has no field for it.
					if (!hasNewNpcPayoutMultiplier && hasLegacyNpcPayoutMultiplier && root != null) {
						try {
							INSTANCE.npcBattleCobbledollarsPayoutMultiplier = root.get("npcBattlePokedollarPayoutMultiplier").getAsDouble();
							migratedLegacyNpcPayoutKeys = true;
						} catch (Exception ignored) {
						}
					}
					// Reached only when neither the new nor the old key exists; the value matches
					// the field default, but the flag forces a save so the key appears in the
					// file.
					if (missingNpcPayoutEnabled) {
						INSTANCE.enableNpcBattleCobbledollarsPayout = true;
					}
					if (missingNpcPayoutMultiplier) {
						INSTANCE.npcBattleCobbledollarsPayoutMultiplier = 0.2D;
					}
					boolean normalized = INSTANCE.normalize();
					// Saving rewrites the file from the fields alone, so a legacy tipsSections
					// entry and old payout key names vanish from it on this pass.
					if (normalized || hadLegacyTipsSections || migratedLegacyNpcPayoutKeys || missingNpcPayoutEnabled || missingNpcPayoutMultiplier) {
						save(server);
					}
				}
				return INSTANCE;
			} catch (Exception e) {
				// The file is not overwritten on this path, so its content stays as it was until a
				// later save.
				BattleTower.LOGGER.error("Failed to load Battle Tower config, using defaults: {}", e.getMessage());
				INSTANCE = new BattleTowerConfig();
				return INSTANCE;
			}
		}

		INSTANCE = new BattleTowerConfig();
		save(server);
		return INSTANCE;
	}

	/**
	 * Writes the current shared instance, recreating the folder if needed; failures are logged and
	 * not rethrown, and nothing is written before load has run.
	 */
	public static void save(MinecraftServer server) {
		if (INSTANCE == null) {
			return;
		}

		File configDir = server.method_3831().resolve("config").resolve("cobblemon_battle_tower").toFile();
		if (!configDir.exists()) {
			configDir.mkdirs();
		}

		File configFile = new File(configDir, "config.json");

		try (FileWriter writer = new FileWriter(configFile)) {
			GSON.toJson(INSTANCE, writer);
		} catch (Exception e) {
			BattleTower.LOGGER.error("Failed to save Battle Tower config: {}", e.getMessage());
		}
	}

	/**
	 * Before load, each call returns a new default object that is not stored, so changes made to
	 * it are lost and save ignores them.
	 */
	public static BattleTowerConfig get() {
		return INSTANCE != null ? INSTANCE : new BattleTowerConfig();
	}

	public boolean isPokemonBanned(String speciesName) {
		if (bannedPokemon == null || bannedPokemon.isEmpty()) {
			return false;
		}
		return containsSpeciesName(bannedPokemon, speciesName);
	}

	public boolean isBossModePokemonBanned(String speciesName) {
		if (bossModeBannedPokemon == null || bossModeBannedPokemon.isEmpty()) {
			return false;
		}
		return containsSpeciesName(bossModeBannedPokemon, speciesName);
	}

	public List<BattleArenaConfig> getBattleArenas() {
		return battleArenas == null ? Collections.emptyList() : battleArenas;
	}

	public boolean isRandomTeamModeAllowed() {
		return allowRandomTeamMode;
	}

	/**
	 * Ignores the file: each call builds fresh lists from the templates, so one caller changing
	 * the result does not affect later calls.
	 */
	public List<TipsSectionConfig> getTipsSections() {
		return createDefaultTipsSections();
	}

	/**
	 * Repairs values Gson may have bound as null or out of range, and reports whether anything
	 * changed so load knows to save. Null or blank species entries are removed; a NaN or infinite
	 * multiplier goes back to 0.2 and a negative one is clamped, e.g. -1.5 becomes 0.0.
	 */
	private boolean normalize() {
		boolean changed = false;
		if (bannedPokemon == null) {
			bannedPokemon = new ArrayList<>();
			changed = true;
		} else if (bannedPokemon.removeIf(species -> species == null || species.isBlank())) {
			changed = true;
		}
		if (bossModeBannedPokemon == null) {
			bossModeBannedPokemon = new ArrayList<>();
			changed = true;
		} else if (bossModeBannedPokemon.removeIf(species -> species == null || species.isBlank())) {
			changed = true;
		}
		if (Double.isNaN(npcBattleCobbledollarsPayoutMultiplier) || Double.isInfinite(npcBattleCobbledollarsPayoutMultiplier)) {
			npcBattleCobbledollarsPayoutMultiplier = 0.2D;
			changed = true;
		} else if (npcBattleCobbledollarsPayoutMultiplier < 0.0D) {
			npcBattleCobbledollarsPayoutMultiplier = 0.0D;
			changed = true;
		}
		return changed;
	}

	/**
	 * Both sides are lowercased and trimmed, so an entry " Mewtwo " bans "mewtwo"; null entries
	 * and a null name never match.
	 */
	private boolean containsSpeciesName(List<String> configuredSpecies, String speciesName) {
		if (configuredSpecies == null || configuredSpecies.isEmpty() || speciesName == null) {
			return false;
		}
		String normalizedName = speciesName.toLowerCase().trim();
		return configuredSpecies.stream()
			.anyMatch(banned -> banned != null && banned.toLowerCase().trim().equals(normalizedName));
	}

	/**
	 * Only each template's id and line count are used; the English text is replaced by keys, e.g.
	 * the first singles line becomes translate:battletower.guide.section.singles.line1.
	 */
	private static List<TipsSectionConfig> createDefaultTipsSections() {
		List<TipsSectionConfig> defaults = new ArrayList<>();
		for (DefaultTipsSection section : DEFAULT_TIPS_SECTIONS) {
			TipsSectionConfig config = new TipsSectionConfig();
			config.title = toGuideTranslationRef(getGuideTitleKey(section.id()));
			config.lines = new ArrayList<>();
			for (int i = 0; i < section.lines().size(); i++) {
				config.lines.add(toGuideTranslationRef(getGuideLineKey(section.id(), i)));
			}
			defaults.add(config);
		}
		return defaults;
	}

	/**
	 * Null, blank text and text already carrying the translate: prefix come back unchanged, with
	 * null turned into an empty string. Other text equal to a template's English title or line is
	 * swapped for its translation reference, and unknown text is returned as is.
	 */
	private static String normalizeGuideText(String text) {
		if (text == null || text.isBlank() || text.startsWith(GUIDE_TRANSLATION_PREFIX)) {
			return text == null ? "" : text;
		}
		return LEGACY_GUIDE_TEXT_KEYS.getOrDefault(text, text);
	}

	private static String getGuideTitleKey(String sectionId) {
		return GUIDE_SECTION_KEY_PREFIX + sectionId + ".title";
	}

	private static String getGuideLineKey(String sectionId, int lineIndex) {
		// Keys are numbered from 1, so index 2 gives .line3.
		return GUIDE_SECTION_KEY_PREFIX + sectionId + ".line" + (lineIndex + 1);
	}

	private static String toGuideTranslationRef(String key) {
		return GUIDE_TRANSLATION_PREFIX + key;
	}

	/**
	 * Maps each template's English title and lines to the matching translation reference in
	 * template order; identical text in two places would keep the later reference.
	 */
	private static Map<String, String> createLegacyGuideTextKeys() {
		Map<String, String> mappings = new LinkedHashMap<>();
		for (DefaultTipsSection section : DEFAULT_TIPS_SECTIONS) {
			mappings.put(section.title(), toGuideTranslationRef(getGuideTitleKey(section.id())));
			for (int i = 0; i < section.lines().size(); i++) {
				mappings.put(section.lines().get(i), toGuideTranslationRef(getGuideLineKey(section.id(), i)));
			}
		}
		return mappings;
	}

	/**
	 * Section order here is the order getTipsSections returns, and each line's position fixes its
	 * key number, so inserting a line shifts the keys of the lines after it.
	 */
	private static List<DefaultTipsSection> createDefaultTipsSectionTemplates() {
		List<DefaultTipsSection> sections = new ArrayList<>();
		sections.add(new DefaultTipsSection(
			"climbing_basics",
			"Climbing Basics",
			List.of(
				"Lock your team in only after checking format and team mode, because changing settings after that can invalidate the run.",
				"Normal mode uses curated full trainer teams for each floor range, so steady progress comes from covering common threats instead of hard-countering one matchup.",
				"Use the first floors to build streak momentum, scout which gimmicks start appearing, and save risky experimental teams for lower stakes attempts."
			)
		));
		sections.add(new DefaultTipsSection(
			"singles",
			"Singles",
			List.of(
				"Singles is the safest place to learn the tower because you can bring anywhere from 1 to 6 Pokemon and play around one threat at a time.",
				"Reliable pivoting, recovery, hazard control, and at least one speed control option usually matter more here than flashy combo lines.",
				"If you are trying to push a deep floor record, prioritize consistency and broad defensive coverage over narrow anti-meta picks."
			)
		));
		sections.add(new DefaultTipsSection(
			"doubles",
			"Doubles",
			List.of(
				"Doubles requires 2 to 6 Pokemon and rewards immediate pressure, board control, and move synergy much more than raw individual bulk.",
				"Bring tools like speed control, spread damage, fake out pressure, redirection, or protect cycling so your team can survive bad leads.",
				"Test whether your pairs can function even if one lead gets forced out early, because tower doubles punishes fragile two-mon cores."
			)
		));
		sections.add(new DefaultTipsSection(
			"coop_doubles",
			"Co-Op Doubles",
			List.of(
				"Co-Op Doubles uses teams of exactly 3 Pokemon per player, so each slot needs to contribute without assuming perfect support from a fourth reserve slot.",
				"Coordinate roles with your partner before locking in: one player can focus on speed control or utility while the other handles damage and cleanup.",
				"Shared planning matters more than greedy set-up. Choose coverage focused moves and avoid stacking the same weaknesses across pokemon from both players for maximum benefit."
			)
		));
		sections.add(new DefaultTipsSection(
			"boss_mode",
			"Boss Mode",
			List.of(
				"Boss mode is a separate shared battle mode that requires Cobblemon: Mega Showdown and always uses the co-op boss rules instead of normal trainer battles.",
				"Party size is exact in boss mode: 6 Pokemon for 1-player, 3 pokemon each for 2-player, and 2 pokemon each for 3-player runs respectively.",
				"Draining and health recovery moves are paramount in boss mode, because the goal is lasting as long as you can while surviving for long-term damage output instead of basic burst damage. Bring moves such as Drain Punch, Giga Drain, Draining Kiss, and similar sustain options.",
				"Boss progress is smoother when each player specializes. Mix survival tools, guaranteed chip, and status or support options so the group can keep pressure on the boss every turn."
			)
		));
		sections.add(new DefaultTipsSection(
			"boss_mode_hold_items",
			"Boss Mode Hold Items",
			List.of(
				"Sustain: Big Root - Only use this with draining moves; it adds a consistently useful amount of extra healing.",
				"Sustain: Assault Vest - Helps cover a lower base special defense stat and works well with four coverage moves.",
				"Sustain: Bright Powder - Bosses sometimes rely on already low accuracy moves, so cutting accuracy by another 10 percent can swing long fights.",
				"Sustain: Leftovers - This heals based on a percentage of max HP, so it is strongest on Pokemon with base HP above 100 and tank or stall builds.",
				"Damage: Expert Belt - Great for Pokemon using a variety of coverage moves because it adds extra damage with no drawback.",
				"Damage: Weakness Policy - This can effectively double your damage output if you survive a super-effective hit, especially on tankier Pokemon that answer back with a draining move.",
				"Damage: Punching Glove - Excellent with Drain Punch because it boosts the move's damage and prevents contact effects.",
				"Utility: Clear Amulet - Prevents your Pokemon's stats from being lowered.",
				"Utility: Covert Cloak - Blocks additional move effects like Body Slam paralysis or Garbodor flinch builds using Stench.",
				"Utility: Protective Pads - Prevents contact-based side effects."
			)
		));
		sections.add(new DefaultTipsSection(
			"team_modes_and_rewards",
			"Team Modes And Rewards",
			List.of(
				"Random mode builds a team by sampling from the floor's available Pokemon pool, which is useful when you want variety or to play around the tower's normal repeat protection.",
				"From floor 30 onward, random teams try to include a restricted Pokemon when possible, so prepare answers for stronger late-floor power spikes.",
				"Allowing legendaries can make runs easier, but it also reduces BP rewards and marks leaderboard entries, so use it when progression matters more than ranking."
			)
		));
		return sections;
	}

	/**
	 * Copies the lines into a new ArrayList, because the List.of result would reject later
	 * additions.
	 */
	private static TipsSectionConfig createTipsSection(String title, String... lines) {
		TipsSectionConfig section = new TipsSectionConfig();
		section.title = title;
		section.lines = new ArrayList<>(List.of(lines));
		return section;
	}
}
