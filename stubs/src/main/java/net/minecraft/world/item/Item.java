// Stand-in for Minecraft's item.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final Holder.Reference<Item> holder;
    final int maxStackSize;

    public Item(Properties properties) {
        holder = new Holder.Reference<>(this, properties.components);
        maxStackSize = properties.maxStackSize;
    }

    public Holder.Reference<Item> builtInRegistryHolder() {
        return holder;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public static class Properties {
        final DataComponentMap components = new DataComponentMap();
        int maxStackSize = 64;

        /**
         * Ignores the key, unlike Minecraft, which stores it and needs it set before an item is
         * built.
         */
        public Properties setId(ResourceKey<Item> key) {
            return this;
        }

        public Properties rarity(Rarity rarity) {
            components.set(DataComponents.RARITY, rarity);
            return this;
        }

        public Properties stacksTo(int size) {
            maxStackSize = size;
            return this;
        }
    }
}
