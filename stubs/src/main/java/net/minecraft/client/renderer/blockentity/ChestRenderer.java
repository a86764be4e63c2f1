// Stand-in for Minecraft's chest renderer: draws nothing, but names the texture it would draw with.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.ChestType;

public class ChestRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
    public ChestRenderer(BlockEntityRendererProvider.Context context) {
    }

    /**
     * Ignores both arguments, while Minecraft picks left, right or single chest textures by type.
     */
    protected Material getMaterial(T blockEntity, ChestType chestType) {
        return new Material(Sheets.CHEST_SHEET, Identifier.withDefaultNamespace("entity/chest/normal"));
    }

    public Identifier texture(T blockEntity) {
        return getMaterial(blockEntity, ChestType.SINGLE).texture();
    }
}
