/*
 * Draws chest block entities with the vanilla chest model and a fixed golden texture from this
 * mod's namespace on the chest sheet. LootBoxesClient registers it for both golden block entity
 * types.
 */
package com.brirenex.lootboxes.client;

import com.brirenex.lootboxes.LootBoxes;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.ChestRenderer;
import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.properties.ChestType;

/**
 * The vanilla chest model with the golden chest texture, for both golden blocks.
 */
public class GoldenChestRenderer extends ChestRenderer<ChestBlockEntity> {

    private static final Material GOLDEN_CHEST = new Material(Sheets.CHEST_SHEET,
            Identifier.fromNamespaceAndPath(LootBoxes.MODID, "entity/chest/golden_chest"));

    public GoldenChestRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected Material getMaterial(ChestBlockEntity blockEntity, ChestType chestType) {
        // The same Material is returned whatever the chest type or block entity, so single chests
        // and both halves of a double chest all look golden.
        return GOLDEN_CHEST;
    }
}
