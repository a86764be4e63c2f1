/*
 * Turns the goldenGoodPool config entries into a cumulative-weight table and draws one entry per
 * call, producing an ItemStack from it. rollGood rebuilds the table when markDirty has set the
 * flag, picks a random target below the total weight and binary-searches the running totals.
 * materialize then builds either a plain registry item with a count from its range, or, for three
 * special keys, a random enchanted piece of gear, an enchanted book or a potion. The static pool,
 * totalWeight and dirty flag are shared between rebuild and rollGood, and Config.onLoad raises the
 * flag. defaultGoodPool supplies the config default by merging curated weights over every eligible
 * registry item at weight 0.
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

/** Builds and rolls the curated "good" pool a Golden Loot Box draws from (configured via goldenGoodPool). */
public final class GoldenLootBoxLoot {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * materialize matches these keys exactly, so a config entry with one of them rolls a generated
     * reward instead of looking up a registry item.
     */
    private static final String ENCHANTED_GEAR = "lootboxes:enchanted_gear";
    private static final String ENCHANTED_BOOK = "lootboxes:enchanted_book";
    private static final String POTION = "lootboxes:potion";

    /**
     * parse stores the entry's own weight in cumulativeWeight, and rebuild replaces it with the
     * running total up to and including that entry.
     */
    private record Entry(String key, int minCount, int maxCount, long cumulativeWeight) {}

    /**
     * Each rebuild replaces the list wholesale instead of modifying it.
     */
    private static List<Entry> pool = List.of();
    private static long totalWeight = 0;
    /**
     * The flag is volatile so a markDirty write is seen by the unsynchronized check at the start
     * of rollGood.
     */
    private static volatile boolean dirty = true;

    private GoldenLootBoxLoot() {}

    public static void markDirty() {
        dirty = true;
    }

    /**
     * Parses each configured entry in order and drops those that parse rejects. For example,
     * "a=10", "b=30:1-3" and "c=0" give cumulative totals 10 and 40, with c omitted and a total of
     * 40.
     */
    public static synchronized void rebuild() {
        List<Entry> built = new ArrayList<>();
        long running = 0;
        for (String raw : Config.goldenGoodPool) {
            Entry parsed = parse(raw);
            if (parsed == null) continue;
            // At this point cumulativeWeight still holds the single entry's weight returned by
            // parse.
            running += parsed.cumulativeWeight();
            built.add(new Entry(parsed.key(), parsed.minCount(), parsed.maxCount(), running));
        }
        pool = built;
        totalWeight = running;
        dirty = false;
        LOGGER.info("[Loot Boxes] Rebuilt golden bonus pool: {} entries, total weight {}", pool.size(), totalWeight);
    }

    /**
     * Splits the key from the rest at the first '=', so a key's own colon is never mistaken for
     * the range separator. The first ':' in the rest then divides the weight from the count range.
     * "minecraft:diamond=45:3-10" gives weight 45 with counts 3 to 10, and "x=5:4" gives exactly
     * 4.
     */
    private static Entry parse(String raw) {
        int eq = raw.indexOf('=');
        if (eq <= 0) return null;
        String key = raw.substring(0, eq).trim();
        String rest = raw.substring(eq + 1).trim();
        int colon = rest.indexOf(':');
        int weight;
        int min = 1, max = 1;
        try {
            if (colon >= 0) {
                weight = Integer.parseInt(rest.substring(0, colon).trim());
                String range = rest.substring(colon + 1).trim();
                int dash = range.indexOf('-');
                // A range that starts with '-', such as "-3", takes the single-number branch,
                // parses as -3 and is then rejected by the min check.
                if (dash > 0) {
                    min = Integer.parseInt(range.substring(0, dash).trim());
                    max = Integer.parseInt(range.substring(dash + 1).trim());
                } else {
                    min = max = Integer.parseInt(range);
                }
            } else {
                weight = Integer.parseInt(rest);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        // Rejects non-positive weights and counts, and reversed ranges such as "x=5:6-2", so
        // weight 0 disables an entry.
        if (weight <= 0 || min <= 0 || max < min) return null;
        return new Entry(key, min, max, weight);
    }

    /**
     * Returns EMPTY when the pool is empty, and also when a plain entry names an unknown item.
     */
    public static ItemStack rollGood(RandomSource random, ServerLevel level) {
        if (dirty) rebuild();
        if (pool.isEmpty() || totalWeight <= 0) return ItemStack.EMPTY;
        // nextDouble is below 1, so the target falls in 0..totalWeight-1.
        long target = (long) (random.nextDouble() * totalWeight);
        int lo = 0, hi = pool.size() - 1;
        // Finds the first entry whose running total exceeds the target. With totals 10 and 40,
        // target 9 picks index 0 and target 10 picks index 1, so each entry's chance is its weight
        // divided by the total.
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (pool.get(mid).cumulativeWeight() <= target) lo = mid + 1;
            else hi = mid;
        }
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

    /**
     * Returns EMPTY when the key is not a valid identifier or is not registered, and draws the
     * count from min to max inclusive when they differ.
     */
    private static ItemStack plainItem(Entry entry, RandomSource random) {
        Identifier id = Identifier.tryParse(entry.key());
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) return ItemStack.EMPTY;
        Item item = BuiltInRegistries.ITEM.getValue(id);
        int count = entry.minCount() == entry.maxCount()
                ? entry.minCount()
                : Mth.nextInt(random, entry.minCount(), entry.maxCount());
        return new ItemStack(item, count);
    }

    /**
     * rollGood picks from these 22 items uniformly.
     */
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
        // Asks for one or two enchantments, but fewer can be applied when candidates conflict or
        // run out.
        applyRandomEnchantments(stack, random, level, 1 + random.nextInt(2));
        return stack;
    }

    private static ItemStack randomEnchantedBook(RandomSource random, ServerLevel level) {
        ItemStack stack = new ItemStack(Items.ENCHANTED_BOOK);
        applyRandomEnchantments(stack, random, level, 1);
        // When no enchantment could be applied, a plain book is returned instead of an empty
        // enchanted book.
        return EnchantmentHelper.hasAnyEnchantments(stack) ? stack : new ItemStack(Items.BOOK);
    }

    /**
     * Draws candidates from the ON_RANDOM_LOOT enchantment tag in the level's registry and keeps
     * those that can go on the stack. It shuffles them with a java.util.Random seeded from the
     * RandomSource and applies the first count of them that do not conflict.
     */
    private static void applyRandomEnchantments(ItemStack stack, RandomSource random, ServerLevel level, int count) {
        // Books skip the canEnchant filter, so any candidate can go on a book.
        boolean isBook = stack.is(Items.BOOK) || stack.is(Items.ENCHANTED_BOOK);
        HolderSet<Enchantment> candidates = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(EnchantmentTags.ON_RANDOM_LOOT);
        List<Holder<Enchantment>> compatible = new ArrayList<>();
        candidates.forEach(holder -> {
            if (isBook || holder.value().canEnchant(stack)) compatible.add(holder);
        });
        Collections.shuffle(compatible, new Random(random.nextLong()));
        int applied = 0;
        for (Holder<Enchantment> holder : compatible) {
            if (applied >= count) break;
            // The check runs against the enchantments already on the stack, which for these fresh
            // stacks are those added earlier in this loop.
            boolean conflicts = stack.getEnchantments().keySet().stream().anyMatch(existing -> !Enchantment.areCompatible(existing, holder));
            if (conflicts) continue;
            int min = holder.value().getMinLevel();
            int max = holder.value().getMaxLevel();
            // Taking the larger of two uniform rolls favours higher levels. For levels 1 to 3 the
            // chances are 1/9, 3/9 and 5/9.
            int enchLevel = Math.max(Mth.nextInt(random, min, max), Mth.nextInt(random, min, max));
            stack.enchant(holder, enchLevel);
            applied++;
        }
    }

    /**
     * randomPotion chooses uniformly among these ten potions.
     */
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
        Holder<Potion> potion = GOOD_POTIONS.get(random.nextInt(GOOD_POTIONS.size()));
        return PotionContents.createItemStack(Items.POTION, potion);
    }

    /**
     * The three special keys come first, taking their curated weights or the fallbacks 80, 35 and
     * 25. Every registry item except air, spawn eggs and default-blacklisted ids follows in
     * registry order, carrying its curated value or "0". The special keys are not registry ids, so
     * each appears only once.
     */
    static List<String> defaultGoodPool() {
        LinkedHashMap<String, String> curated = new LinkedHashMap<>();
        for (String raw : curatedHighlights()) {
            int eq = raw.indexOf('=');
            // Keeping the value as a string preserves range suffixes such as "45:3-10" for parse
            // to read later.
            curated.put(raw.substring(0, eq), raw.substring(eq + 1));
        }

        HashSet<String> blacklist = new HashSet<>(LootBoxLoot.defaultBlacklist());
        List<String> result = new ArrayList<>();
        result.add(ENCHANTED_GEAR + "=" + curated.getOrDefault(ENCHANTED_GEAR, "80"));
        result.add(ENCHANTED_BOOK + "=" + curated.getOrDefault(ENCHANTED_BOOK, "35"));
        result.add(POTION + "=" + curated.getOrDefault(POTION, "25"));
        // Every non-curated item is listed with weight 0 so it can be enabled from the config.
        for (Item item : BuiltInRegistries.ITEM) {
            // These are the same exclusions LootBoxLoot applies when it builds its own pool.
            if (item == Items.AIR || item instanceof SpawnEggItem) continue;
            String id = BuiltInRegistries.ITEM.getKey(item).toString();
            if (blacklist.contains(id)) continue;
            result.add(id + "=" + curated.getOrDefault(id, "0"));
        }
        return result;
    }

    /**
     * Every entry must contain '=', because defaultGoodPool splits on it without checking, and the
     * value uses parse's weight or weight:min-max format.
     */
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
