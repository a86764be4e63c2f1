// Stand-in for the level's access to its registries (here: the enchantments).
package net.minecraft.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public class RegistryAccess {
    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        // Only the enchantment registry exists here, and any other key throws.
        if (!key.equals(Registries.ENCHANTMENT)) throw new IllegalStateException("Missing registry " + key);
        Registry<Enchantment> enchantments = Enchantments.REGISTRY;
        return (Registry<T>) enchantments;
    }
}
