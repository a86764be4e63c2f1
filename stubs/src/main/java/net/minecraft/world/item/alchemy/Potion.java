// Stand-in for Minecraft's potion.
package net.minecraft.world.item.alchemy;

public record Potion(String name) {
    @Override
    public String toString() {
        return name;
    }
}
