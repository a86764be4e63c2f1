/*
 * Rolls a pool 2000 times and compares the set of results seen. Config fields are set directly,
 * and the pool is rebuilt through markDirty, so no config file is involved. rolled strips the
 * leading count from each stack's string, leaving the id and any components. rolledBox and
 * rolledGood set the Config fields they use before flagging the pool, because the tests share
 * those static fields.
 */
package com.brirenex.lootboxes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules both pools roll by, read from the cached Config fields as Config.onLoad leaves them.
 */
class LootRulesTest {

    static final RandomSource RANDOM = RandomSource.create();
    static final ServerLevel LEVEL = new ServerLevel();

    @BeforeAll
    static void vanillaItems() {
        // Touching Items.AIR forces the Items class to initialise, so the vanilla items exist
        // before any pool is built.
        Items.AIR.asItem();
    }

    private static Set<String> rolled(Supplier<ItemStack> roll) {
        Set<String> seen = new TreeSet<>();
        // With 2000 rolls, each entry with a positive weight is all but sure to show up at least
        // once.
        for (int i = 0; i < 2000; i++) seen.add(roll.get().toString().replaceFirst("^\\d+ ", ""));
        return seen;
    }

    private static Set<String> rolledBox(List<String> overrides, List<String> blacklist, int rareWeight) {
        Config.itemWeightOverrides = overrides;
        Config.blacklist = blacklist;
        Config.commonWeight = 0;
        Config.uncommonWeight = 0;
        Config.rareWeight = rareWeight;
        Config.epicWeight = 0;
        LootBoxLoot.markDirty();
        return rolled(() -> LootBoxLoot.roll(RANDOM));
    }

    private static Set<String> rolledGood(String... pool) {
        Config.goldenGoodPool = List.of(pool);
        GoldenLootBoxLoot.markDirty();
        return rolled(() -> GoldenLootBoxLoot.rollGood(RANDOM, LEVEL));
    }

    @Test
    void overridesReplaceTierWeightsAndZeroOrNegativeRemoveTheItem() {
        // Only the rare tier has weight, 1000. Golden apple at 0 and beacon at -1 are removed, and
        // stick joins through its own override weight of 4000.
        assertEquals(Set.of("minecraft:stick", "minecraft:music_disc_pigstep", "minecraft:music_disc_otherside",
                        "minecraft:conduit", "minecraft:trident"),
                rolledBox(List.of("minecraft:stick=4000", "minecraft:golden_apple=0", "minecraft:beacon=-1"), List.of(), 1000));
    }

    @Test
    void blacklistAndSpawnEggsNeverDropAndMarkDirtyRebuildsThePool() {
        // Every tier weight is zero, so only overrides roll. The spawn egg, the blacklisted stick,
        // air and an unparsable id are all left out, which leaves coal alone.
        assertEquals(Set.of("minecraft:coal"), rolledBox(List.of("minecraft:pig_spawn_egg=100", "minecraft:stick=100",
                "minecraft:coal=100", "minecraft:air=100", "not an id=100"), List.of("minecraft:stick"), 0));
        // The pool is only rebuilt once flagged: until then the old one still rolls.
        Config.blacklist = List.of("minecraft:stick", "minecraft:coal");
        assertEquals(Set.of("minecraft:coal"), rolled(() -> LootBoxLoot.roll(RANDOM)));
        LootBoxLoot.markDirty();
        // The rebuilt pool has no entries, so every roll is the empty stack.
        assertEquals(Set.of("empty"), rolled(() -> LootBoxLoot.roll(RANDOM)));
    }

    @Test
    void goodPoolLinesGiveTheirCountsAndMalformedOrZeroLinesAreSkipped() {
        // The three weight-2 lines are kept. The lines with no weight, weight 0, a non-number, the
        // reversed range 5-2, or the counts 0 and -3 are skipped.
        assertEquals(Set.of("minecraft:diamond", "minecraft:emerald", "minecraft:gold_ingot"), rolledGood(
                "minecraft:diamond=2:3-10", "minecraft:emerald=2:4", "minecraft:gold_ingot=2", "no weight",
                "minecraft:stick=0", "minecraft:coal=abc", "minecraft:dirt=1:5-2", "minecraft:bone=1:0", "minecraft:flint=1:-3"));
        Set<Integer> diamondCounts = new TreeSet<>();
        for (int i = 0; i < 2000; i++) {
            ItemStack stack = GoldenLootBoxLoot.rollGood(RANDOM, LEVEL);
            if (stack.is(Items.DIAMOND)) diamondCounts.add(stack.getCount());
            else assertEquals(stack.toString().contains("emerald") ? 4 : 1, stack.getCount());
        }
        // The range 3-10 is inclusive at both ends, so all eight counts from 3 to 10 appear.
        assertEquals(Set.of(3, 4, 5, 6, 7, 8, 9, 10), diamondCounts);
        // An id missing from the item registry leaves the pool empty.
        assertEquals(Set.of("empty"), rolledGood("minecraft:not_an_item=5"));
    }

    @Test
    void specialKeysRollEnchantedGearABookOrAPotion() {
        Config.goldenGoodPool = List.of("lootboxes:enchanted_gear=1");
        GoldenLootBoxLoot.markDirty();
        for (int i = 0; i < 300; i++) {
            ItemStack gear = GoldenLootBoxLoot.rollGood(RANDOM, LEVEL);
            List<Holder<Enchantment>> applied = List.copyOf(gear.getEnchantments().keySet());
            assertTrue(applied.size() == 1 || applied.size() == 2, gear.toString());
            for (Holder<Enchantment> enchantment : applied) {
                assertTrue(enchantment.value().canEnchant(gear), gear.toString());
                int level = gear.getEnchantments().getLevel(enchantment);
                assertTrue(level >= 1 && level <= enchantment.value().getMaxLevel(), gear.toString());
            }
            assertTrue(applied.size() == 1 || Enchantment.areCompatible(applied.get(0), applied.get(1)), gear.toString());
        }
        // Each enchanted book carries exactly one enchantment with a single-digit level.
        assertTrue(rolledGood("lootboxes:enchanted_book=1").stream().allMatch(book -> book.matches("minecraft:enchanted_book \\{\\w+=\\d}")));
        Set<String> potions = rolledGood("lootboxes:potion=1");
        // The potion key rolls among ten distinct potions, each shown with a single component.
        assertEquals(10, potions.size());
        assertTrue(potions.stream().allMatch(potion -> potion.matches("minecraft:potion \\{\\w+}")), potions.toString());
    }
}
