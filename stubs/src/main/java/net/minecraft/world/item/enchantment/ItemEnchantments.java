// Stand-in for the enchantments on an item stack.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Holder;

public class ItemEnchantments {
    private final Map<Holder<Enchantment>, Integer> levels = new LinkedHashMap<>();

    public Set<Holder<Enchantment>> keySet() {
        return levels.keySet();
    }

    public int getLevel(Holder<Enchantment> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    /**
     * Changes the map in place; Minecraft's ItemEnchantments is immutable and edited through a
     * Mutable copy.
     */
    public void set(Holder<Enchantment> enchantment, int level) {
        levels.put(enchantment, level);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemEnchantments e && e.levels.equals(levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }

    @Override
    public String toString() {
        return levels.toString();
    }
}
