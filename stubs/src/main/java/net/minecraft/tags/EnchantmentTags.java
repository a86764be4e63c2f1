// Stand-in for Minecraft's enchantment tags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.enchantment.Enchantment;

public final class EnchantmentTags {
    public static final TagKey<Enchantment> ON_RANDOM_LOOT =
            new TagKey<>(Registries.ENCHANTMENT, Identifier.withDefaultNamespace("on_random_loot"));
}
