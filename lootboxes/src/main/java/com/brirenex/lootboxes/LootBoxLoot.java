/*
 * Builds a cumulative-weight table over the whole item registry and picks one item per roll.
 * rebuild reads Config's overrides and blacklist, skips air, spawn eggs and blacklisted ids, and
 * weights each remaining item by its override or else by the configured weight for its rarity.
 * Items whose weight comes out at zero or below are left out. roll rebuilds when the dirty flag
 * set by markDirty is up and then binary-searches a random target. defaultOverrides and
 * defaultBlacklist supply Config's default lists, and defaultOverrides writes an explicit weight
 * for every eligible item.
 */
package com.brirenex.lootboxes;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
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
 * Builds and rolls the weighted item pool a Loot Box draws from. Weight is configurable per item
 * (with overrides that can even weight something to 0, banning it entirely) and falls back to vanilla
 * Rarity tier weighting for anything not explicitly overridden.
 */
public final class LootBoxLoot {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * cumulativeWeight is the running total of all weights up to and including this item.
     */
    private record Entry(Item item, long cumulativeWeight) {}

    private static List<Entry> pool = List.of();
    private static long totalWeight = 0;
    /**
     * The flag is volatile so that markDirty, called from Config.onLoad, is seen by the
     * unsynchronized check in roll.
     */
    private static volatile boolean dirty = true;

    private LootBoxLoot() {}

    public static void markDirty() {
        dirty = true;
    }

    /**
     * Override entries without a key before '=', or with an id or weight that does not parse, are
     * skipped without a message. When the same id appears more than once, the later entry wins
     * because HashMap.put replaces the earlier one.
     */
    public static synchronized void rebuild() {
        Map<Identifier, Integer> overrides = new HashMap<>();
        for (String raw : Config.itemWeightOverrides) {
            int eq = raw.indexOf('=');
            if (eq <= 0) continue;
            Identifier id = Identifier.tryParse(raw.substring(0, eq).trim());
            if (id == null) continue;
            try {
                overrides.put(id, Integer.parseInt(raw.substring(eq + 1).trim()));
            } catch (NumberFormatException ignored) {}
        }

        Set<Identifier> blacklist = new HashSet<>();
        for (String raw : Config.blacklist) {
            Identifier id = Identifier.tryParse(raw.trim());
            if (id != null) blacklist.add(id);
        }

        List<Entry> built = new ArrayList<>();
        long running = 0;
        for (Item item : BuiltInRegistries.ITEM) {
            if (item == Items.AIR) continue;
            if (item instanceof SpawnEggItem) continue;
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            if (blacklist.contains(id)) continue;

            Integer explicit = overrides.get(id);
            int weight;
            if (explicit != null) {
                weight = explicit;
            } else {
                // Rarity is read from a fresh stack, so it reflects the item's default components.
                ItemStack sample = new ItemStack(item);
                weight = switch (sample.getRarity()) {
                    case COMMON -> Config.commonWeight;
                    case UNCOMMON -> Config.uncommonWeight;
                    case RARE -> Config.rareWeight;
                    case EPIC -> Config.epicWeight;
                };
            }
            // A zero or negative weight, whether from an override or a tier, drops the item
            // entirely.
            if (weight <= 0) continue;

            // The total is a long, so summing many weights up to Integer.MAX_VALUE cannot
            // overflow.
            running += weight;
            built.add(new Entry(item, running));
        }
        pool = built;
        totalWeight = running;
        dirty = false;
        LOGGER.info("[Loot Boxes] Rebuilt loot box pool: {} items, total weight {}", pool.size(), totalWeight);
    }

    public static ItemStack roll(RandomSource random) {
        if (dirty) rebuild();
        if (pool.isEmpty() || totalWeight <= 0) return ItemStack.EMPTY;
        // Binary search for the first entry whose cumulative weight exceeds the target.
        long target = (long) (random.nextDouble() * totalWeight);
        int lo = 0, hi = pool.size() - 1;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (pool.get(mid).cumulativeWeight() <= target) lo = mid + 1;
            else hi = mid;
        }
        // Each roll yields a single item with a count of 1.
        return new ItemStack(pool.get(lo).item());
    }

    /**
     * Items without a curated value take the default tier weights 1000, 250, 60 and 10, matching
     * Config's defaults. Rarity is read from the registry holder's components and counts as COMMON
     * when those are not yet bound. Because every eligible item gets an explicit entry, the tier
     * fallback in rebuild only affects items missing from the list.
     */
    static List<String> defaultOverrides() {
        LinkedHashMap<String, Integer> curated = new LinkedHashMap<>();
        for (String raw : curatedHighlights()) {
            int eq = raw.indexOf('=');
            curated.put(raw.substring(0, eq), Integer.parseInt(raw.substring(eq + 1)));
        }

        Set<String> blacklist = new HashSet<>(defaultBlacklist());
        List<String> result = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            if (item == Items.AIR) continue;
            if (item instanceof SpawnEggItem) continue;
            String id = BuiltInRegistries.ITEM.getKey(item).toString();
            if (blacklist.contains(id)) continue;

            Integer weight = curated.get(id);
            if (weight == null) {
                Holder.Reference<Item> holder = item.builtInRegistryHolder();
                Rarity rarity = holder.areComponentsBound()
                        ? holder.components().getOrDefault(DataComponents.RARITY, Rarity.COMMON)
                        : Rarity.COMMON;
                weight = switch (rarity) {
                    case COMMON -> 1000;
                    case UNCOMMON -> 250;
                    case RARE -> 60;
                    case EPIC -> 10;
                };
            }
            result.add(id + "=" + weight);
        }
        return result;
    }

    // Curated weights for the items most worth calling out — everything else falls back to the
    // rarity-tier defaults above.
    private static List<String> curatedHighlights() {
        // Every entry needs '=' followed by a plain integer, because defaultOverrides parses it
        // without a guard while Config's spec is being built.
        return List.of(
                // Common junk — high weight so most rolls land here.
                "minecraft:stick=2000",
                "minecraft:rotten_flesh=2000",
                "minecraft:string=1500",
                "minecraft:gunpowder=1500",
                "minecraft:cobblestone=1500",
                "minecraft:dirt=1500",
                "minecraft:bone=1400",
                "minecraft:spider_eye=1200",
                "minecraft:coal=1200",
                "minecraft:flint=1200",
                "minecraft:redstone=800",
                // Uncommon materials.
                "minecraft:lapis_lazuli=700",
                "minecraft:iron_ingot=600",
                "minecraft:copper_ingot=600",
                "minecraft:gold_ingot=400",
                "minecraft:experience_bottle=200",
                "minecraft:name_tag=100",
                "minecraft:saddle=100",
                "minecraft:golden_apple=40",
                // Rare-tier.
                "minecraft:shulker_shell=25",
                "minecraft:music_disc_pigstep=10",
                "minecraft:music_disc_otherside=10",
                "minecraft:trident=20",
                "minecraft:heart_of_the_sea=15",
                "minecraft:emerald=150",
                // Epic-tier.
                "minecraft:diamond=80",
                "minecraft:netherite_scrap=15",
                "minecraft:netherite_ingot=5",
                "minecraft:ancient_debris=8",
                "minecraft:nether_star=3",
                "minecraft:elytra=4",
                "minecraft:totem_of_undying=4",
                "minecraft:enchanted_golden_apple=3",
                "minecraft:dragon_egg=1",
                "minecraft:beacon=6",
                "minecraft:conduit=6",
                "minecraft:dragon_head=2",
                "minecraft:wither_skeleton_skull=10");
    }

    /**
     * Serves both as Config's default blacklist and as the exclusion set in both default
     * generators, where ids are compared as strings, whereas rebuild compares them as parsed
     * identifiers.
     */
    static List<String> defaultBlacklist() {
        return List.of(
                "minecraft:barrier",
                "minecraft:structure_void",
                "minecraft:structure_block",
                "minecraft:jigsaw",
                "minecraft:command_block",
                "minecraft:chain_command_block",
                "minecraft:repeating_command_block",
                "minecraft:command_block_minecart",
                "minecraft:debug_stick",
                "minecraft:knowledge_book",
                "minecraft:light",
                "minecraft:petrified_oak_slab",
                "minecraft:reinforced_deepslate",
                "lootboxes:loot_box",
                "lootboxes:golden_loot_box",
                "lootboxes:golden_chest");
    }
}
