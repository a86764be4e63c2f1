package com.brirenex.lootboxes.block;

import com.brirenex.lootboxes.LootBoxes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A 27-slot chest block entity; the vanilla chest menu and storage do the rest.
 */
public class GoldenChestBlockEntity extends ChestBlockEntity {

    public GoldenChestBlockEntity(BlockPos pos, BlockState state) {
        super(LootBoxes.GOLDEN_CHEST_BE.get(), pos, state);
    }

    @Override
    protected Component getDefaultName() {
        return Component.literal("Golden Chest");
    }
}
