// Stand-in for Minecraft's enchantment: its id, levels, the items it applies to and its exclusive set.
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Enchantment(String id, int getMaxLevel, List<Item> supportedItems, Set<String> exclusiveSet) {
    public int getMinLevel() {
        return 1;
    }

    public boolean canEnchant(ItemStack stack) {
        return supportedItems.contains(stack.getItem());
    }

    public static boolean areCompatible(Holder<Enchantment> a, Holder<Enchantment> b) {
        return !a.equals(b) && !a.value().exclusiveSet.contains(b.value().id) && !b.value().exclusiveSet.contains(a.value().id);
    }

    @Override
    public String toString() {
        return id;
    }
}
