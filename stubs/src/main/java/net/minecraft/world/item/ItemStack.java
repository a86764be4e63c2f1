// Stand-in for Minecraft's item stack: an item, a count, enchantments and a few components.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private final ItemEnchantments enchantments = new ItemEnchantments();
    private final ItemEnchantments storedEnchantments = new ItemEnchantments();
    private final DataComponentMap components = new DataComponentMap();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMaxStackSize() {
        return item.maxStackSize;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public Rarity getRarity() {
        // Gives the item's rarity only, unlike Minecraft, where an enchanted stack ranks higher
        // (common and uncommon become rare, rare becomes epic).
        return item.builtInRegistryHolder().components().getOrDefault(DataComponents.RARITY, Rarity.COMMON);
    }

    public boolean isEnchanted() {
        return !enchantments.keySet().isEmpty();
    }

    public ItemEnchantments getEnchantments() {
        return enchantments;
    }

    /** Enchantments kept on an enchanted book, which isEnchanted does not count. */
    public ItemEnchantments getStoredEnchantments() {
        return storedEnchantments;
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        (is(Items.ENCHANTED_BOOK) ? storedEnchantments : enchantments).set(enchantment, level);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.set(type, value);
    }

    /**
     * Copies only enchantments, stored enchantments and potion contents, unlike Minecraft, which
     * copies every component.
     */
    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        enchantments.keySet().forEach(e -> copy.enchant(e, enchantments.getLevel(e)));
        storedEnchantments.keySet().forEach(e -> copy.enchant(e, storedEnchantments.getLevel(e)));
        copy.set(DataComponents.POTION_CONTENTS, components.getOrDefault(DataComponents.POTION_CONTENTS, null));
        return copy;
    }

    /** Whether two stacks may merge: same item, same enchantments and contents. */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        // Compares only those same parts, where Minecraft compares every component.
        return a.is(b.getItem()) && a.enchantments.equals(b.enchantments)
                && a.storedEnchantments.equals(b.storedEnchantments) && Objects.equals(
                a.components.getOrDefault(DataComponents.POTION_CONTENTS, null),
                b.components.getOrDefault(DataComponents.POTION_CONTENTS, null));
    }

    @Override
    public String toString() {
        if (isEmpty()) return "empty";
        Object potion = components.getOrDefault(DataComponents.POTION_CONTENTS, null);
        return count + " " + BuiltInRegistries.ITEM.getKey(item)
                + (potion != null ? " " + potion : "") + (isEnchanted() ? " " + enchantments : "")
                + (storedEnchantments.keySet().isEmpty() ? "" : " " + storedEnchantments);
    }
}
