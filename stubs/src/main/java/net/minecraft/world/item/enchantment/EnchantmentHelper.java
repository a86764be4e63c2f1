// Stand-in for Minecraft's enchantment helper.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    /** Counts both an item's own enchantments and those stored on an enchanted book. */
    public static boolean hasAnyEnchantments(ItemStack stack) {
        return stack.isEnchanted() || !stack.getStoredEnchantments().keySet().isEmpty();
    }
}
