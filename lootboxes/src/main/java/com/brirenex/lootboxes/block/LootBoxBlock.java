package com.brirenex.lootboxes.block;

import java.util.function.Supplier;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A chest block whose right-click opens a spinning reel instead of storage. The block entity does
 * the spinning, ticked on the server only.
 */
public class LootBoxBlock extends ChestBlock {

    public LootBoxBlock(BlockBehaviour.Properties properties,
                        Supplier<BlockEntityType<? extends ChestBlockEntity>> blockEntityType) {
        super(properties, blockEntityType);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client only shows the slots the server sends it.
        return level.isClientSide() ? null : (tickLevel, pos, tickState, blockEntity) -> {
            if (blockEntity instanceof LootBoxBlockEntity box) box.spinTick();
        };
    }
}
