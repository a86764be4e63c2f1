package com.brirenex.lootboxes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Loot box tunables persisted to {@code config/lootboxes-common.json}.
 *
 * <p>The rarity fields are <b>weights</b>, not literal odds: each item's chance to appear is
 * its weight divided by the sum of all weights. Items are grouped into the built-in RARITY tiers
 * (common/uncommon/rare/epic); each tier has ONE weight shared by every item in that tier. For
 * per-item control use {@link #itemWeightOverrides} instead — an individual override wins over the
 * tier weight. The pool covers every registered item except blacklisted ones (command blocks,
 * barrier, structure blocks, etc.), so items from other mods get a weight automatically.
 *
 * <p><b>Golden loot box:</b> {@link #goldenGoodChance} is the probability that a dropped item is
 * "good". Good items roll from the {@link #goldenGoodPool} — a weighted pool of entries
 * ({@code item_id=weight[:min-max]}, with {@code :min-max} giving the quantity range) and sentinels
 * for <i>randomized</i> loot: {@code lootboxes:enchanted_gear} (a random enchantable item carrying
 * 1–2 enchantments), {@code lootboxes:enchanted_book} (a random enchantment), and
 * {@code lootboxes:potion} (a random strong/long buff potion).
 *
 * <p>Change {@link #spinTicks} to tune the opening animation speed (~20 ticks = 1 second).
 */
public final class Config {

	/**
	 * Pretty printing keeps the file readable for hand editing, since load() rewrites it on every
	 * start.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Resolved once at class load, so the Fabric loader must be available before any Config member
	 * is touched.
	 */
	private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("lootboxes-common.json");

	/** Length of the opening spin, in ticks. */
	public static int spinTicks = 60;

	/** Weight shared by every common-rarity item. */
	public static int commonWeight = 1000;
	/** Weight shared by every uncommon-rarity item. */
	public static int uncommonWeight = 250;
	/** Weight shared by every rare-rarity item. */
	public static int rareWeight = 60;
	/** Weight shared by every epic-rarity item. */
	public static int epicWeight = 10;

	/**
	 * Per-item weight overrides, {@code "rl:path=weight"} — higher weight = more likely. Seeded with
	 * an entry for every non-blacklisted item so the whole table is visible and editable.
	 */
	public static List<String> itemWeightOverrides = LootBoxLoot.defaultOverrides();

	/** Item ids that never appear in the box pool, e.g. {@code "minecraft:barrier"}. */
	public static List<String> blacklist = LootBoxLoot.defaultBlacklist();

	/** Whether a tripwire hook is required. */
	public static boolean requireTripwireHook = true;

	/**
	 * Probability (0–1) that a given item dropped from a <b>golden</b> loot box is from the
	 * {@link #goldenGoodPool}.
	 */
	public static double goldenGoodChance = 0.5;

	/**
	 * Weighted pool used for the <b>good</b> branch of golden loot boxes, formatted
	 * {@code "rl:path=weight"} or {@code "rl:path=weight:min-max"} (quantity range for stackables).
	 * Three sentinel ids are special — instead of rolling one fixed item, they request randomized
	 * output:
	 * <ul>
	 * <li>{@code lootboxes:enchanted_gear} — a random enchantable item with 1–2 random
	 * enchantments (conflict-checked).</li>
	 * <li>{@code lootboxes:enchanted_book} — a random enchantment on a book.</li>
	 * <li>{@code lootboxes:potion} — a random buff potion, strong or extended variants.</li>
	 * </ul>
	 */
	public static List<String> goldenGoodPool = GoldenLootBoxLoot.defaultGoodPool();

	/**
	 * Static holder only; never instantiated.
	 */
	private Config() {
	}

	/** Loads the config file if present, then rewrites it so all keys are present. */
	public static void load() {
		try {
			if (Files.exists(PATH)) {
				Holder loaded;
				try (Reader reader = Files.newBufferedReader(PATH)) {
					loaded = GSON.fromJson(reader, Holder.class);
				}
				// An empty file makes Gson return null, and then every default is kept.
				if (loaded != null) {
					// Every field is null-checked, so a key missing from an older file keeps its
					// default.
					if (loaded.spinTicks != null) spinTicks = loaded.spinTicks;
					if (loaded.commonWeight != null) commonWeight = loaded.commonWeight;
					if (loaded.uncommonWeight != null) uncommonWeight = loaded.uncommonWeight;
					if (loaded.rareWeight != null) rareWeight = loaded.rareWeight;
					if (loaded.epicWeight != null) epicWeight = loaded.epicWeight;
					if (loaded.itemWeightOverrides != null) itemWeightOverrides = loaded.itemWeightOverrides;
					if (loaded.blacklist != null) blacklist = loaded.blacklist;
					if (loaded.requireTripwireHook != null) requireTripwireHook = loaded.requireTripwireHook;
					if (loaded.goldenGoodChance != null) goldenGoodChance = loaded.goldenGoodChance;
					if (loaded.goldenGoodPool != null) goldenGoodPool = loaded.goldenGoodPool;
				}
			}
		} catch (IOException e) {
			// Only I/O failures are wrapped here; a JSON syntax error surfaces as Gson's own
			// unchecked exception.
			throw new RuntimeException("Failed to load lootboxes-common.json", e);
		}
		// Also runs when no file existed, so the first launch creates the file with the defaults.
		save(); // write back so the file always reflects the current set of keys
	}

	public static void save() {
		try {
			// The config directory may not exist yet on a fresh install.
			Files.createDirectories(PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(PATH)) {
				// Every field is written, including unchanged defaults, so the file always lists
				// all keys.
				GSON.toJson(new Holder(spinTicks, commonWeight, uncommonWeight, rareWeight, epicWeight, itemWeightOverrides, blacklist, requireTripwireHook, goldenGoodChance, goldenGoodPool), writer);
			}
		} catch (IOException e) {
			throw new RuntimeException("Failed to save lootboxes-common.json", e);
		}
	}

	/** JSON-mapped snapshot of the config values. */
	private record Holder(Integer spinTicks, Integer commonWeight, Integer uncommonWeight, Integer rareWeight, Integer epicWeight, List<String> itemWeightOverrides, List<String> blacklist, Boolean requireTripwireHook, Double goldenGoodChance, List<String> goldenGoodPool) {
	}
}
