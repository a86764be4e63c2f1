// Stand-in for Minecraft's enchantment registry: a handful of vanilla enchantments, all on random loot.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.item.Item;
import static net.minecraft.world.item.Items.*;

public final class Enchantments {
    /**
     * Minecraft keeps enchantments in a data-driven registry, and its Enchantments class holds
     * only keys; here the class builds and holds the registry itself, with fifteen enchantments.
     */
    public static final Registry<Enchantment> REGISTRY = new Registry<>();

    static {
        List<Item> swords = List.of(NETHERITE_SWORD, DIAMOND_SWORD, NETHERITE_AXE, DIAMOND_AXE);
        List<Item> tools = List.of(NETHERITE_AXE, DIAMOND_AXE, NETHERITE_PICKAXE, DIAMOND_PICKAXE,
                NETHERITE_SHOVEL, DIAMOND_SHOVEL, NETHERITE_HOE);
        List<Item> armor = List.of(NETHERITE_HELMET, DIAMOND_HELMET, NETHERITE_CHESTPLATE, DIAMOND_CHESTPLATE,
                NETHERITE_LEGGINGS, DIAMOND_LEGGINGS, NETHERITE_BOOTS, DIAMOND_BOOTS);
        List<Item> all = new ArrayList<>(swords);
        all.addAll(tools);
        all.addAll(armor);
        all.addAll(List.of(BOW, CROSSBOW, TRIDENT, ELYTRA, SHIELD));
        List<Holder<Enchantment>> holders = new ArrayList<>();
        for (Enchantment e : List.of(
                new Enchantment("sharpness", 5, swords, Set.of("smite")),
                new Enchantment("smite", 5, swords, Set.of("sharpness")),
                new Enchantment("efficiency", 5, tools, Set.of()),
                new Enchantment("fortune", 3, tools, Set.of("silk_touch")),
                new Enchantment("silk_touch", 1, tools, Set.of("fortune")),
                new Enchantment("protection", 4, armor, Set.of("fire_protection")),
                new Enchantment("fire_protection", 4, armor, Set.of("protection")),
                new Enchantment("power", 5, List.of(BOW), Set.of()),
                new Enchantment("infinity", 1, List.of(BOW), Set.of("mending")),
                new Enchantment("multishot", 1, List.of(CROSSBOW), Set.of("piercing")),
                new Enchantment("piercing", 4, List.of(CROSSBOW), Set.of("multishot")),
                new Enchantment("loyalty", 3, List.of(TRIDENT), Set.of("riptide")),
                new Enchantment("riptide", 3, List.of(TRIDENT), Set.of("loyalty")),
                new Enchantment("unbreaking", 3, all, Set.of()),
                new Enchantment("mending", 1, all, Set.of("infinity")))) {
            holders.add(new Holder.Reference<>(REGISTRY.register(Identifier.withDefaultNamespace(e.id()), e), null));
        }
        REGISTRY.bindTag(EnchantmentTags.ON_RANDOM_LOOT, holders);
    }
}
