package com.brirenex.lootboxes.client;

import com.brirenex.lootboxes.LootBoxes;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.ChestRenderer;

/**
 * Client-only entry point, never run on a dedicated server, so rendering and screen registration
 * belong here and not in LootBoxes.
 */
public class LootBoxesClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Renderer para bloque NORMAL (usa el chest vanilla)
        BlockEntityRendererRegistry.register(LootBoxes.LOOT_BOX_BE.get(), ChestRenderer::new);
        // Renderer para bloque GOLDEN (usa el chest dorado)
        BlockEntityRendererRegistry.register(LootBoxes.GOLDEN_LOOT_BOX_BE.get(), GoldenChestRenderer::new);
        // Renderer para el baúl dorado (usa el chest dorado)
        BlockEntityRendererRegistry.register(LootBoxes.GOLDEN_CHEST_BE.get(), GoldenChestRenderer::new);

        // Pantallas de inventario
        MenuScreens.register(LootBoxes.LOOT_BOX_MENU.get(), LootBoxScreen::new);
        // The golden menu reuses LootBoxScreen, so any change there affects both box types.
        MenuScreens.register(LootBoxes.GOLDEN_LOOT_BOX_MENU.get(), LootBoxScreen::new);
    }
}
