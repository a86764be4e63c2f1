/*
 * Defines the mod's Forge config: reel spin time, rarity-tier weights, per-item weight overrides,
 * a blacklist, the tripwire-hook switch and the Golden Loot Box's good-pool chance and entries.
 * Each value is also mirrored into a public static field. The defaults for the three list settings
 * come from LootBoxLoot and GoldenLootBoxLoot, which walk the item registry, so they hold whatever
 * items are registered when this class initialises. When a ModConfigEvent for this spec arrives,
 * onLoad copies every value into the cached fields and marks both loot pools dirty, so each
 * rebuilds from the new values on its next roll.
 */
package com.brirenex.lootboxes;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Registering on the MOD bus is what delivers config load and reload events to onLoad.
 */
@Mod.EventBusSubscriber(modid = "lootboxes", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {

    /**
     * All definitions below go through this one builder, so they must run before SPEC is built at
     * the end of the static fields.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * The range 10..600 ticks is 0.5 to 30 seconds at 20 ticks per second.
     */
    private static final ForgeConfigSpec.IntValue SPIN_TICKS = BUILDER
            .comment("How long (in ticks, 20 = 1 second) the reel spins before landing on the result.")
            .defineInRange("spinTicks", 60, 10, 600);

    /**
     * A tier weight of 0 removes every non-overridden item of that tier, because
     * LootBoxLoot.rebuild skips weights at or below zero.
     */
    private static final ForgeConfigSpec.IntValue COMMON_WEIGHT = BUILDER
            .comment("Base weight for items of vanilla Rarity.COMMON that have no override below.")
            .defineInRange("commonWeight", 1000, 0, Integer.MAX_VALUE);

    private static final ForgeConfigSpec.IntValue UNCOMMON_WEIGHT = BUILDER
            .comment("Base weight for items of vanilla Rarity.UNCOMMON that have no override below.")
            .defineInRange("uncommonWeight", 250, 0, Integer.MAX_VALUE);

    private static final ForgeConfigSpec.IntValue RARE_WEIGHT = BUILDER
            .comment("Base weight for items of vanilla Rarity.RARE that have no override below.")
            .defineInRange("rareWeight", 60, 0, Integer.MAX_VALUE);

    private static final ForgeConfigSpec.IntValue EPIC_WEIGHT = BUILDER
            .comment("Base weight for items of vanilla Rarity.EPIC that have no override below.")
            .defineInRange("epicWeight", 10, 0, Integer.MAX_VALUE);

    /**
     * Entries that fail validateOverrideEntry are rejected by the spec, so each stored entry has a
     * non-empty key and an integer after the first '='.
     */
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> ITEM_WEIGHT_OVERRIDES = BUILDER
            .comment("Per-item weight overrides, format \"modid:item=weight\". Higher weight = more common.",
                    "Vanilla's own Rarity tiers don't reflect real gameplay value (a diamond is Rarity.COMMON!),",
                    "so this list is what actually makes junk common and good loot rare. Set weight to 0 to ban an item.",
                    "Anything not listed here just uses the rarity-tier weights above.")
            .defineListAllowEmpty("itemWeightOverrides", LootBoxLoot.defaultOverrides(), Config::validateOverrideEntry);

    /**
     * The validator only checks the element type, and ids that do not parse are dropped later when
     * LootBoxLoot.rebuild calls Identifier.tryParse.
     */
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLACKLIST = BUILDER
            .comment("Items that can never drop from a Loot Box, as \"modid:item\" ids.",
                    "Defaults exclude command/structure/technical blocks, this mod's own Loot Box, and every mob spawn egg.")
            .defineListAllowEmpty("blacklist", LootBoxLoot.defaultBlacklist(), o -> o instanceof String);

    public static final ForgeConfigSpec.BooleanValue REQUIRE_TRIPWIRE_HOOK = BUILDER
            .comment("Whether a Golden Loot Box requires a Tripwire Hook in hand to open. Toggle live with /lootboxes tripwire <true|false>.")
            .define("requireTripwireHook", true);

    private static final ForgeConfigSpec.DoubleValue GOLDEN_GOOD_CHANCE = BUILDER
            .comment("Chance (0.0-1.0) that a Golden Loot Box rolls against the curated \"good\" pool instead of the fully random one.")
            .defineInRange("goldenGoodChance", 0.5, 0.0, 1.0);

    /**
     * Only the type is checked here, and entries that GoldenLootBoxLoot.parse cannot read are
     * skipped silently during its rebuild.
     */
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> GOLDEN_GOOD_POOL = BUILDER
            .comment("The Golden Loot Box's curated \"good\" pool, format \"key=weight\" or \"key=weight:min-max\" for a random count range.",
                    "Three special keys roll dynamic rewards: lootboxes:enchanted_gear, lootboxes:enchanted_book, lootboxes:potion.",
                    "Anything else is a plain \"modid:item\" id. Set weight to 0 to disable an entry.")
            .defineListAllowEmpty("goldenGoodPool", GoldenLootBoxLoot.defaultGoodPool(), o -> o instanceof String);

    /**
     * Any value defined after this build call would not belong to SPEC.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Accepts a string whose first '=' is neither the first nor the last character and is followed
     * by an integer. "minecraft:stick=2000" passes, while "=5", "minecraft:stick=" and "a=x" fail.
     * The key is not checked as an identifier, and a negative weight such as "a=-3" passes and is
     * later treated as a ban.
     */
    private static boolean validateOverrideEntry(Object o) {
        if (!(o instanceof String s)) return false;
        int eq = s.indexOf('=');
        if (eq <= 0 || eq == s.length() - 1) return false;
        try {
            Integer.parseInt(s.substring(eq + 1).trim());
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    // Cached copies of the config values, refreshed whenever this config is loaded or reloaded.
    public static int spinTicks = 60;

    /**
     * These start at the spec defaults and keep them until the first onLoad.
     */
    public static int commonWeight = 1000;
    public static int uncommonWeight = 250;
    public static int rareWeight = 60;
    public static int epicWeight = 10;

    /**
     * These lists stay empty until onLoad runs, so a pool built before that has no overrides, no
     * blacklist and no golden entries.
     */
    public static List<? extends String> itemWeightOverrides = List.of();
    public static List<? extends String> blacklist = List.of();
    public static boolean requireTripwireHook = true;
    public static double goldenGoodChance = 0.5;
    public static List<? extends String> goldenGoodPool = List.of();

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Events for any other spec are ignored, so they never overwrite these fields.
        if (event.getConfig().getSpec() != SPEC) return;

        spinTicks = SPIN_TICKS.get();
        commonWeight = COMMON_WEIGHT.get();
        uncommonWeight = UNCOMMON_WEIGHT.get();
        rareWeight = RARE_WEIGHT.get();
        epicWeight = EPIC_WEIGHT.get();
        itemWeightOverrides = ITEM_WEIGHT_OVERRIDES.get();
        blacklist = BLACKLIST.get();
        requireTripwireHook = REQUIRE_TRIPWIRE_HOOK.get();
        goldenGoodChance = GOLDEN_GOOD_CHANCE.get();
        goldenGoodPool = GOLDEN_GOOD_POOL.get();
        // Only the flags are set here, and the actual rebuild happens lazily inside the next roll
        // or rollGood call.
        LootBoxLoot.markDirty();
        GoldenLootBoxLoot.markDirty();
    }
}
