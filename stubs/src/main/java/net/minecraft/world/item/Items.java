// Stand-in for Minecraft's vanilla items: the ones the mod names, one spawn egg and a few of each rarity.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = item("air", Rarity.COMMON, 64);
    public static final Item NETHERITE_SWORD = item("netherite_sword", Rarity.COMMON, 1);
    public static final Item DIAMOND_SWORD = item("diamond_sword", Rarity.COMMON, 1);
    public static final Item NETHERITE_AXE = item("netherite_axe", Rarity.COMMON, 1);
    public static final Item DIAMOND_AXE = item("diamond_axe", Rarity.COMMON, 1);
    public static final Item NETHERITE_PICKAXE = item("netherite_pickaxe", Rarity.COMMON, 1);
    public static final Item DIAMOND_PICKAXE = item("diamond_pickaxe", Rarity.COMMON, 1);
    public static final Item NETHERITE_SHOVEL = item("netherite_shovel", Rarity.COMMON, 1);
    public static final Item DIAMOND_SHOVEL = item("diamond_shovel", Rarity.COMMON, 1);
    public static final Item NETHERITE_HOE = item("netherite_hoe", Rarity.COMMON, 1);
    public static final Item BOW = item("bow", Rarity.COMMON, 1);
    public static final Item CROSSBOW = item("crossbow", Rarity.COMMON, 1);
    public static final Item TRIDENT = item("trident", Rarity.RARE, 1);
    public static final Item NETHERITE_HELMET = item("netherite_helmet", Rarity.COMMON, 1);
    public static final Item DIAMOND_HELMET = item("diamond_helmet", Rarity.COMMON, 1);
    public static final Item NETHERITE_CHESTPLATE = item("netherite_chestplate", Rarity.COMMON, 1);
    public static final Item DIAMOND_CHESTPLATE = item("diamond_chestplate", Rarity.COMMON, 1);
    public static final Item NETHERITE_LEGGINGS = item("netherite_leggings", Rarity.COMMON, 1);
    public static final Item DIAMOND_LEGGINGS = item("diamond_leggings", Rarity.COMMON, 1);
    public static final Item NETHERITE_BOOTS = item("netherite_boots", Rarity.COMMON, 1);
    public static final Item DIAMOND_BOOTS = item("diamond_boots", Rarity.COMMON, 1);
    public static final Item ELYTRA = item("elytra", Rarity.EPIC, 1);
    public static final Item SHIELD = item("shield", Rarity.COMMON, 1);
    public static final Item BOOK = item("book", Rarity.COMMON, 64);
    public static final Item ENCHANTED_BOOK = item("enchanted_book", Rarity.UNCOMMON, 1);
    public static final Item POTION = item("potion", Rarity.COMMON, 1);
    public static final Item TRIPWIRE_HOOK = item("tripwire_hook", Rarity.COMMON, 64);
    public static final Item DIAMOND = item("diamond", Rarity.COMMON, 64);

    static {
        String[] common = {"stick", "rotten_flesh", "string", "gunpowder", "cobblestone", "dirt", "bone", "spider_eye",
            "coal", "flint", "redstone", "lapis_lazuli", "iron_ingot", "copper_ingot", "gold_ingot", "name_tag", "saddle",
            "shulker_shell", "emerald", "netherite_scrap", "netherite_ingot", "ancient_debris", "diamond_block",
            "gold_block", "arrow", "spectral_arrow", "firework_rocket", "golden_carrot", "petrified_oak_slab",
            "reinforced_deepslate", "wheat_seeds", "oak_planks"};
        String[] uncommon = {"experience_bottle", "heart_of_the_sea", "totem_of_undying", "dragon_head",
            "wither_skeleton_skull", "nether_star", "glow_berries"};
        String[] rare = {"golden_apple", "music_disc_pigstep", "music_disc_otherside", "beacon", "conduit"};
        String[] epic = {"enchanted_golden_apple", "dragon_egg", "barrier", "structure_void", "structure_block",
            "jigsaw", "command_block", "chain_command_block", "repeating_command_block", "command_block_minecart",
            "debug_stick", "knowledge_book", "light"};
        String[][] tiers = {common, uncommon, rare, epic};
        for (int tier = 0; tier < tiers.length; tier++) {
            // Every id here gets a stack size of 64, unlike Minecraft, where some of them, such as
            // the saddle, totem, music discs, debug stick and knowledge book, stack to 1.
            for (String id : tiers[tier]) item(id, Rarity.values()[tier], 64);
        }
        BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace("pig_spawn_egg"), new SpawnEggItem(new Item.Properties()));
    }

    private static Item item(String id, Rarity rarity, int maxStackSize) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(id),
                new Item(new Item.Properties().rarity(rarity).stacksTo(maxStackSize)));
    }
}
