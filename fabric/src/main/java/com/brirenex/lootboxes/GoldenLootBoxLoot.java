/*
 * Builds and draws from the weighted pool for the good branch of golden loot box drops. rebuild
 * turns each Config.goldenGoodPool line into an entry carrying a running weight total. rollGood
 * builds the pool lazily if rebuild has not run yet, picks an entry by binary search and passes it
 * to materialize. Plain ids become stacks with a random count in their range, while the three
 * sentinel keys route to generators for enchanted gear, an enchanted book or a buff potion.
 * defaultGoodPool produces the seed lines that Config stores, with weight 0 for every item outside
 * the curated list.
 */
package com.brirenex.lootboxes;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.slf4j.Logger;

/**
 * The "good" half of the golden loot box roll: a weighted pool parsed from
 * {@link Config#goldenGoodPool}. Entries are either concrete items or the sentinels
 * {@code lootboxes:enchanted_gear}, {@code lootboxes:enchanted_book}, and
 * {@code lootboxes:potion}, which roll their payload at open time.
 */
public final class GoldenLootBoxLoot {

	private static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * Compile-time constants, so materialize can use them as switch case labels.
	 */
	private static final String ENCHANTED_GEAR = "lootboxes:enchanted_gear";
	private static final String ENCHANTED_BOOK = "lootboxes:enchanted_book";
	private static final String POTION = "lootboxes:potion";

	/** One weighted entry; {@code cumulativeWeight} enables binary-search selection. */
	private record Entry(String key, int minCount, int maxCount, long cumulativeWeight) {
	}

	/**
	 * Replaced as a whole by rebuild, together with totalWeight, so a roll never sees entries from
	 * two different builds.
	 */
	private static List<Entry> pool = List.of();
	private static long totalWeight = 0L;

	/**
	 * Lets rollGood build the pool lazily on its first call.
	 */
	private static volatile boolean built = false;

	private GoldenLootBoxLoot() {
	}

	/** Reparses the good pool from the config lines, skipping malformed entries. */
	public static synchronized void rebuild() {
		built = true;
		List<Entry> entries = new ArrayList<>();
		long running = 0L;
		for (String raw : Config.goldenGoodPool) {
			// parse returns the entry's own weight in the cumulativeWeight slot; this loop
			// replaces it with the running sum.
			Entry parsed = parse(raw);
			if (parsed == null) continue;
			// Weights 80, 35 and 25 give cumulative values 80, 115 and 140, with a total of 140.
			running += parsed.cumulativeWeight();
			entries.add(new Entry(parsed.key(), parsed.minCount(), parsed.maxCount(), running));
		}
		pool = entries;
		totalWeight = running;
		LOGGER.info("[Loot Boxes] Rebuilt golden bonus pool: {} entries, total weight {}", pool.size(), totalWeight);
	}

	/** Parses {@code "rl:path=weight"} or {@code "rl:path=weight:min-max"}; null if malformed. */
	private static Entry parse(String raw) {
		int eq = raw.indexOf('=');
		// A missing '=' gives -1, and a leading '=' gives an empty key; both are rejected.
		if (eq <= 0) return null;
		String key = raw.substring(0, eq).trim();
		String rest = raw.substring(eq + 1).trim();
		// The first colon after '=' separates the weight from the count range. Example:
		// "minecraft:diamond=45:3-10" gives weight 45 with counts 3 to 10.
		int colon = rest.indexOf(':');
		int minCount = 1, maxCount = 1;
		int weight;
		try {
			if (colon >= 0) {
				weight = Integer.parseInt(rest.substring(0, colon).trim());
				String range = rest.substring(colon + 1).trim();
				int dash = range.indexOf('-');
				// A single number such as "5:4" falls to the else branch and fixes the count at 4.
				// A leading '-' as in "5:-3" also lands there and parses to -3, which the check
				// below rejects.
				if (dash > 0) {
					minCount = Integer.parseInt(range.substring(0, dash).trim());
					maxCount = Integer.parseInt(range.substring(dash + 1).trim());
				} else {
					minCount = maxCount = Integer.parseInt(range);
				}
			} else {
				weight = Integer.parseInt(rest);
			}
		} catch (NumberFormatException e) {
			return null;
		}
		// Drops zero weights, so the weight-0 seed lines from defaultGoodPool never reach the live
		// pool.
		if (weight <= 0 || minCount <= 0 || maxCount < minCount) return null;
		return new Entry(key, minCount, maxCount, weight);
	}

	/** Rolls one good item. Sentinels produce randomized stacks (see the class javadoc). */
	public static ItemStack rollGood(RandomSource random, ServerLevel level) {
		if (!built) rebuild();
		if (pool.isEmpty() || totalWeight <= 0L) return ItemStack.EMPTY;

		// Trace for the 80/115/140 table: target 100 starts with lo=0 and hi=2. mid=1 has 115 >
		// 100, so hi=1. mid=0 has 80 <= 100, so lo=1. The search picks the second entry, which
		// owns targets 80 to 114.
		long target = (long) (random.nextDouble() * totalWeight);
		int lo = 0, hi = pool.size() - 1;
		while (lo < hi) {
			int mid = (lo + hi) >>> 1;
			if (pool.get(mid).cumulativeWeight() <= target) lo = mid + 1;
			else hi = mid;
		}

		// lo now points at the first entry whose cumulative weight exceeds target.
		return materialize(pool.get(lo), random, level);
	}

	private static ItemStack materialize(Entry entry, RandomSource random, ServerLevel level) {
		return switch (entry.key()) {
			case ENCHANTED_GEAR -> randomEnchantedGear(random, level);
			case ENCHANTED_BOOK -> randomEnchantedBook(random, level);
			case POTION -> randomPotion(random);
			default -> plainItem(entry, random);
		};
	}

	private static ItemStack plainItem(Entry entry, RandomSource random) {
		Identifier id = Identifier.tryParse(entry.key());
		// An id that fails to parse or names no registered item yields an empty stack instead of
		// failing.
		if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) return ItemStack.EMPTY;
		Item item = BuiltInRegistries.ITEM.getValue(id);
		// Mth.nextInt includes both bounds, so a 3-10 range can give any count from 3 through 10
		// inclusive.
		int count = (entry.minCount() == entry.maxCount())
				? entry.minCount()
				: Mth.nextInt(random, entry.minCount(), entry.maxCount());
		return new ItemStack(item, count);
	}

	// ---------- Randomized loot ----------

	/** Base item candidates for the enchanted-gear sentinel. */
	private static final List<Item> ENCHANTABLE_GEAR = List.of(
			Items.NETHERITE_SWORD, Items.DIAMOND_SWORD,
			Items.NETHERITE_AXE, Items.DIAMOND_AXE,
			Items.NETHERITE_PICKAXE, Items.DIAMOND_PICKAXE,
			Items.NETHERITE_SHOVEL, Items.DIAMOND_SHOVEL,
			Items.NETHERITE_HOE,
			Items.BOW, Items.CROSSBOW, Items.TRIDENT,
			Items.NETHERITE_HELMET, Items.DIAMOND_HELMET,
			Items.NETHERITE_CHESTPLATE, Items.DIAMOND_CHESTPLATE,
			Items.NETHERITE_LEGGINGS, Items.DIAMOND_LEGGINGS,
			Items.NETHERITE_BOOTS, Items.DIAMOND_BOOTS,
			Items.ELYTRA, Items.SHIELD);

	private static ItemStack randomEnchantedGear(RandomSource random, ServerLevel level) {
		Item base = ENCHANTABLE_GEAR.get(random.nextInt(ENCHANTABLE_GEAR.size()));
		ItemStack stack = new ItemStack(base);
		// random.nextInt(2) returns 0 or 1, so each gear piece asks for one or two enchantments.
		applyRandomEnchantments(stack, random, level, 1 + random.nextInt(2)); // 1–2 enchants
		return stack;
	}

	private static ItemStack randomEnchantedBook(RandomSource random, ServerLevel level) {
		ItemStack stack = new ItemStack(Items.ENCHANTED_BOOK);
		applyRandomEnchantments(stack, random, level, 1);
		// If no enchantment was applied, a plain book is returned instead of an enchanted book
		// with no enchantments.
		return EnchantmentHelper.hasAnyEnchantments(stack) ? stack : new ItemStack(Items.BOOK);
	}

	/**
	 * Picks up to {@code count} compatible, non-conflicting enchantments from the
	 * {@code on_random_loot} tag and applies them at random levels.
	 */
	private static void applyRandomEnchantments(ItemStack stack, RandomSource random, ServerLevel level, int count) {
		// Books bypass canEnchant, so every tagged enchantment is a candidate for them.
		boolean isBook = stack.is(Items.BOOK) || stack.is(Items.ENCHANTED_BOOK);
		HolderSet<Enchantment> candidates = level.registryAccess()
				.lookupOrThrow(Registries.ENCHANTMENT)
				.getOrThrow(EnchantmentTags.ON_RANDOM_LOOT);

		List<Holder<Enchantment>> compatible = new ArrayList<>();
		candidates.forEach(candidate -> {
			if (isBook || candidate.value().canEnchant(stack)) compatible.add(candidate);
		});
		// The list is shuffled with a java.util.Random seeded from the RandomSource, so the order
		// still follows the caller's random source.
		Collections.shuffle(compatible, new Random(random.nextLong()));

		int applied = 0;
		// Walks the shuffled list until count enchantments are placed. If the candidates run out
		// first, fewer than count are applied.
		for (Holder<Enchantment> holder : compatible) {
			if (applied >= count) break;
			// Each candidate is checked only against enchantments already on the stack. With count
			// 2, a second pick that conflicts with the first is skipped and the next one is tried.
			boolean conflicts = stack.getEnchantments().keySet().stream()
					.anyMatch(existing -> !Enchantment.areCompatible(existing, holder));
			if (conflicts) continue;
			// The higher of two rolls biases toward higher levels.
			int min = holder.value().getMinLevel(), max = holder.value().getMaxLevel();
			// Taking the higher of two uniform rolls shifts the odds upward: with levels 1 to 3,
			// level 1 has probability 1/9 and level 3 has 5/9.
			int enchantLevel = Math.max(Mth.nextInt(random, min, max), Mth.nextInt(random, min, max));
			stack.enchant(holder, enchantLevel);
			applied++;
		}
	}

	/** Strong/long buff potions. */
	private static final List<Holder<Potion>> GOOD_POTIONS = List.of(
			Potions.STRONG_STRENGTH,
			Potions.STRONG_HEALING,
			Potions.STRONG_REGENERATION,
			Potions.STRONG_SWIFTNESS,
			Potions.LONG_FIRE_RESISTANCE,
			Potions.LONG_NIGHT_VISION,
			Potions.LONG_INVISIBILITY,
			Potions.LUCK,
			Potions.STRONG_LEAPING,
			Potions.LONG_WATER_BREATHING);

	private static ItemStack randomPotion(RandomSource random) {
		// Every listed potion is equally likely, since this pick has no weights.
		Holder<Potion> potion = GOOD_POTIONS.get(random.nextInt(GOOD_POTIONS.size()));
		return PotionContents.createItemStack(Items.POTION, potion);
	}

	/**
	 * Seed good pool: the randomized-loot sentinels first, then every installed, non-blacklisted
	 * item with its curated {@link #curatedHighlights() weight}, or weight 0 if it has none.
	 */
	static List<String> defaultGoodPool() {
		// Curated values are kept as raw strings, so a ":min-max" suffix is copied into the seed
		// line unchanged.
		LinkedHashMap<String, String> curated = new LinkedHashMap<>();
		for (String raw : curatedHighlights()) {
			int eq = raw.indexOf('=');
			curated.put(raw.substring(0, eq), raw.substring(eq + 1));
		}
		HashSet<String> blacklist = new HashSet<>(LootBoxLoot.defaultBlacklist());

		List<String> result = new ArrayList<>();
		// The sentinels are added before the registry loop with their curated weights. The literal
		// fallbacks apply only if curatedHighlights stops listing them.
		result.add(ENCHANTED_GEAR + "=" + curated.getOrDefault(ENCHANTED_GEAR, "80"));
		result.add(ENCHANTED_BOOK + "=" + curated.getOrDefault(ENCHANTED_BOOK, "35"));
		result.add(POTION + "=" + curated.getOrDefault(POTION, "25"));
		// Uses the same exclusions as LootBoxLoot: air, spawn eggs and the default blacklist.
		for (Item item : BuiltInRegistries.ITEM) {
			if (item == Items.AIR || item instanceof SpawnEggItem) continue;
			String id = BuiltInRegistries.ITEM.getKey(item).toString();
			if (blacklist.contains(id)) continue;
			// Uncurated items get weight 0, so they appear in the file for editing but are dropped
			// by parse until given a positive weight.
			result.add(id + "=" + curated.getOrDefault(id, "0"));
		}
		return result;
	}

	/** The curated good-pool entries. */
	private static List<String> curatedHighlights() {
		return List.of(
				"minecraft:elytra=25",
				"minecraft:totem_of_undying=35",
				"minecraft:enchanted_golden_apple=22",
				"minecraft:netherite_ingot=20:1-3",
				"minecraft:netherite_scrap=25:1-4",
				"minecraft:ancient_debris=15:1-4",
				"minecraft:diamond=45:3-10",
				"minecraft:diamond_block=15:1-3",
				"minecraft:gold_block=25:2-6",
				"minecraft:emerald=30:3-10",
				"minecraft:nether_star=10",
				"minecraft:beacon=8",
				"minecraft:dragon_egg=2",
				"minecraft:shulker_shell=20:1-3",
				"minecraft:arrow=25:1-10",
				"minecraft:spectral_arrow=10:1-6",
				"minecraft:firework_rocket=25:1-20",
				"minecraft:golden_apple=28:2-6",
				"minecraft:golden_carrot=40:3-8",
				"minecraft:experience_bottle=30:5-20",
				"minecraft:music_disc_pigstep=8",
				"minecraft:trident=15",
				"minecraft:name_tag=20:1-3",
				"minecraft:saddle=20",
				ENCHANTED_GEAR + "=80",
				ENCHANTED_BOOK + "=35",
				POTION + "=25");
	}
}
