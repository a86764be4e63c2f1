/*
 * Fabric client setup that, when the client initializes, binds the loot box block entity types to
 * chest renderers and the loot box menu types to a screen.
 */
package com.brirenex.lootboxes.client;

import com.brirenex.lootboxes.LootBoxes;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.ChestRenderer;

public class LootBoxesClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Register block entity renderers
        BlockEntityRendererRegistry.register(LootBoxes.LOOT_BOX_BE.get(), ChestRenderer::new);
        // Both golden block entity types share GoldenChestRenderer, while the plain loot box uses
        // the standard ChestRenderer.
        BlockEntityRendererRegistry.register(LootBoxes.GOLDEN_LOOT_BOX_BE.get(), GoldenChestRenderer::new);
        BlockEntityRendererRegistry.register(LootBoxes.GOLDEN_CHEST_BE.get(), GoldenChestRenderer::new);

        // Register screens
        MenuScreens.register(LootBoxes.LOOT_BOX_MENU.get(), LootBoxScreen::new);
        // Both menu types open the same LootBoxScreen class.
        MenuScreens.register(LootBoxes.GOLDEN_LOOT_BOX_MENU.get(), LootBoxScreen::new);
    }
}
