// Stand-in for Minecraft's potions: the ten the mod names.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;

public final class Potions {
    public static final Holder<Potion> STRONG_STRENGTH = potion("strong_strength");
    public static final Holder<Potion> STRONG_HEALING = potion("strong_healing");
    public static final Holder<Potion> STRONG_REGENERATION = potion("strong_regeneration");
    public static final Holder<Potion> STRONG_SWIFTNESS = potion("strong_swiftness");
    public static final Holder<Potion> LONG_FIRE_RESISTANCE = potion("long_fire_resistance");
    public static final Holder<Potion> LONG_NIGHT_VISION = potion("long_night_vision");
    public static final Holder<Potion> LONG_INVISIBILITY = potion("long_invisibility");
    public static final Holder<Potion> LUCK = potion("luck");
    public static final Holder<Potion> STRONG_LEAPING = potion("strong_leaping");
    public static final Holder<Potion> LONG_WATER_BREATHING = potion("long_water_breathing");

    private static Holder<Potion> potion(String name) {
        // These holders sit in no registry, unlike Minecraft's potions, which are registered.
        return new Holder.Reference<>(new Potion(name), null);
    }
}
