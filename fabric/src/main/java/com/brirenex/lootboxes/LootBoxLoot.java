package com.brirenex.lootboxes;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;

import org.slf4j.Logger;

/**
 * The live item pool for loot boxes, built from the item registry.
 *
 * <p>Every item registered in {@link BuiltInRegistries#ITEM} is eligible, except air, spawn eggs
 * and the blacklist in {@link Config#blacklist} (command blocks, barrier, structure blocks —
 * anything that would be useless or dangerous to hand out). Each item is assigned a weight: a
 * per-item override from {@link Config#itemWeightOverrides} if present, otherwise a tier weight
 * chosen from the item's <b>rarity</b> (common/uncommon/rare/epic) — one weight per tier, shared
 * by all items in it. Rolling is a weighted random draw.
 *
 * <p>Because this is driven by the registry rather than a hand-picked list, items added by other
 * mods are included automatically the next time the pool is {@link #rebuild() rebuilt}.
 */
public final class LootBoxLoot {

	private static final Logger LOGGER = LogUtils.getLogger();

	/** One weighted entry; {@code cumulativeWeight} enables binary-search selection. */
	private record Entry(Item item, long cumulativeWeight) {
	}

	/** The active pool; empty until built. */
	private static List<Entry> pool = List.of();
	/**
	 * A long running total, so summing many large int weights cannot overflow.
	 */
	private static long totalWeight = 0L;

	/** Whether {@link #rebuild()} has run at least once. */
	private static volatile boolean built = false;

	private LootBoxLoot() {
	}

	/** Rebuilds the pool from the current {@link Config} weights and registered items. */
	public static synchronized void rebuild() {
		built = true;
		HashMap<Identifier, Integer> overrides = new HashMap<>();
		for (String raw : Config.itemWeightOverrides) {
			int eq = raw.indexOf('=');
			// Skips lines with no '=' or an empty id.
			if (eq <= 0) continue;
			Identifier id = Identifier.tryParse(raw.substring(0, eq).trim());
			if (id == null) continue;
			try {
				// For a duplicate id the later line wins; a zero or negative value removes the
				// item from the pool.
				overrides.put(id, Integer.parseInt(raw.substring(eq + 1).trim()));
			} catch (NumberFormatException ignored) {
				// malformed weight — skip this entry
			}
		}
		HashSet<Identifier> blacklist = new HashSet<>();
		for (String raw : Config.blacklist) {
			Identifier id = Identifier.tryParse(raw.trim());
			if (id != null) blacklist.add(id);
		}

		List<Entry> entries = new ArrayList<>();
		long running = 0L;
		for (Item item : BuiltInRegistries.ITEM) {
			if (item == Items.AIR) continue;
			if (item instanceof SpawnEggItem) continue;
			Identifier id = BuiltInRegistries.ITEM.getKey(item);
			if (blacklist.contains(id)) continue;
			Integer override = overrides.get(id);
			// An override beats the tier weight, including an override of zero.
			int weight = override != null
					? override
					: switch (new ItemStack(item).getRarity()) {
				case COMMON -> Config.commonWeight;
				case UNCOMMON -> Config.uncommonWeight;
				case RARE -> Config.rareWeight;
				case EPIC -> Config.epicWeight;
			};
			if (weight <= 0) continue; // zero-weight items or zeroed-out tiers
			running += weight;
			// Stored as a running total, e.g. weights 1000, 250, 60 give 1000, 1250, 1310.
			entries.add(new Entry(item, running));
		}
		pool = entries;
		totalWeight = running;
		LOGGER.info("[Loot Boxes] Rebuilt loot box pool: {} items, total weight {}", pool.size(), totalWeight);
	}

	/** Rolls one random item from the pool, or {@link ItemStack#EMPTY} if the pool is empty. */
	public static ItemStack roll(RandomSource random) {
		if (!built) rebuild();
		if (pool.isEmpty() || totalWeight <= 0L) return ItemStack.EMPTY;

		// Weighted pick: random target in [0, total), then binary-search the cumulative table.
		long target = (long) (random.nextDouble() * totalWeight);
		// Finds the first entry whose running total exceeds the target; with the totals above,
		// target 1100 lands on the second entry.
		int lo = 0, hi = pool.size() - 1;
		while (lo < hi) {
			int mid = (lo + hi) >>> 1;
			if (pool.get(mid).cumulativeWeight() <= target) lo = mid + 1;
			else hi = mid;
		}
		// Always a single item; this pool has no quantity ranges.
		return new ItemStack(pool.get(lo).item());
	}

	// ---------- Default data ----------

	/**
	 * Seed weights: curated highlights where present, every other installed, non-blacklisted item
	 * filled in by rarity so all items are visible/editable. Total weight is what counts, not any
	 * particular scale.
	 */
	static List<String> defaultOverrides() {
		LinkedHashMap<String, Integer> curated = new LinkedHashMap<>();
		for (String raw : curatedHighlights()) {
			int eq = raw.indexOf('=');
			// Every curated line must be "id=integer"; anything else throws while the defaults are
			// built.
			curated.put(raw.substring(0, eq), Integer.parseInt(raw.substring(eq + 1)));
		}
		HashSet<String> blacklist = new HashSet<>(defaultBlacklist());

		List<String> result = new ArrayList<>();
		for (Item item : BuiltInRegistries.ITEM) {
			if (item == Items.AIR) continue;
			if (item instanceof SpawnEggItem) continue;
			String id = BuiltInRegistries.ITEM.getKey(item).toString();
			if (blacklist.contains(id)) continue;
			Integer curatedWeight = curated.get(id);
			// Items whose components are not bound yet are seeded as common, weight 1000, instead
			// of reading their rarity.
			int weight = curatedWeight != null
					? curatedWeight
					: switch (item.builtInRegistryHolder().areComponentsBound()
							? new ItemStack(item).getRarity()
							: Rarity.COMMON) {
				// These literals repeat Config's tier defaults; changing one side does not change
				// the other.
				case COMMON -> 1000;
				case UNCOMMON -> 250;
				case RARE -> 60;
				case EPIC -> 10;
			};
			// Since every item gets a line, the Config tier weights only affect items absent from
			// the overrides list.
			result.add(id + "=" + weight);
		}
		return result;
	}

	/** Curated per-item weight highlights — the "reward shaping" that tiers alone can't express. */
	private static List<String> curatedHighlights() {
		return List.of(
			"minecraft:stick=2000", "minecraft:rotten_flesh=2000", "minecraft:string=1500",
			"minecraft:gunpowder=1500", "minecraft:cobblestone=1500", "minecraft:dirt=1500",
			"minecraft:bone=1400", "minecraft:spider_eye=1200", "minecraft:coal=1200", "minecraft:flint=1200",
			"minecraft:redstone=800", "minecraft:lapis_lazuli=700", "minecraft:iron_ingot=600",
			"minecraft:copper_ingot=600", "minecraft:gold_ingot=400", "minecraft:experience_bottle=200",
			"minecraft:name_tag=100", "minecraft:saddle=100", "minecraft:golden_apple=40",
			"minecraft:shulker_shell=25", "minecraft:music_disc_pigstep=10", "minecraft:music_disc_otherside=10",
			"minecraft:trident=20", "minecraft:heart_of_the_sea=15",
			"minecraft:emerald=150", "minecraft:diamond=80", "minecraft:netherite_scrap=15",
			"minecraft:netherite_ingot=5", "minecraft:ancient_debris=8",
			"minecraft:nether_star=3", "minecraft:elytra=4", "minecraft:totem_of_undying=4",
			"minecraft:enchanted_golden_apple=3", "minecraft:dragon_egg=1", "minecraft:beacon=6",
			"minecraft:conduit=6", "minecraft:dragon_head=2", "minecraft:wither_skeleton_skull=10"
		);
	}

	/** Items that must never appear in a loot box: unobtainable utilities and dev blocks. */
	static List<String> defaultBlacklist() {
		// Our own boxes are listed so a box never yields another box.
		return List.of(
				"minecraft:barrier", "minecraft:structure_void", "minecraft:structure_block", "minecraft:jigsaw",
				"minecraft:command_block", "minecraft:chain_command_block", "minecraft:repeating_command_block",
				"minecraft:command_block_minecart", "minecraft:debug_stick", "minecraft:knowledge_book",
				"minecraft:light", "minecraft:petrified_oak_slab", "minecraft:reinforced_deepslate",
				// no recursion: a box never contains a box (or the golden chest)
				"lootboxes:loot_box", "lootboxes:golden_loot_box", "lootboxes:golden_chest");
	}
}
