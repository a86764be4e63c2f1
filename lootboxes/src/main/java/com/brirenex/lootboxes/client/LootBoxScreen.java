package com.brirenex.lootboxes.client;

import com.brirenex.lootboxes.menu.LootBoxMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

/**
 * Shows either box's reel, sized by the menu's rows, on the vanilla container background.
 */
public class LootBoxScreen extends AbstractContainerScreen<LootBoxMenu> {

    private static final Identifier CONTAINER_BACKGROUND =
            Identifier.withDefaultNamespace("textures/gui/container/generic_54.png");

    private final int rows;

    public LootBoxScreen(LootBoxMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.rows = menu.getRowCount();
        this.imageHeight = 114 + rows * 18;
        this.inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The reel rows from the top of the background, then the player's inventory from its bottom.
        graphics.blit(CONTAINER_BACKGROUND, leftPos, topPos, 0, 0, imageWidth, rows * 18 + 17);
        graphics.blit(CONTAINER_BACKGROUND, leftPos, topPos + rows * 18 + 17, 0, 126, imageWidth, 96);
    }
}
