// Stand-in for Minecraft's creative tab (only its key is used).
package net.minecraft.world.item;

public class CreativeModeTab {
}
