// Stand-in for Minecraft's drawing context; the stand-in renders nothing.
package net.minecraft.client.gui;

import net.minecraft.resources.Identifier;

public class GuiGraphics {
    public void blit(Identifier texture, int x, int y, int u, int v, int width, int height) {
    }
}
