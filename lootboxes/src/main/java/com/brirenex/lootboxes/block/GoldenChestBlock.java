package com.brirenex.lootboxes.block;

import java.util.function.Supplier;

import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A plain chest with the golden look; the vanilla chest keeps what is put in.
 */
public class GoldenChestBlock extends ChestBlock {

    public GoldenChestBlock(BlockBehaviour.Properties properties,
                            Supplier<BlockEntityType<? extends ChestBlockEntity>> blockEntityType) {
        super(properties, blockEntityType);
    }
}
