package com.brirenex.lootboxes.block;

import com.brirenex.lootboxes.Config;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A Loot Box that, while Config.requireTripwireHook is set, opens only for a player holding a
 * Tripwire Hook in the hand used. The hook is not used up.
 */
public class GoldenLootBoxBlock extends LootBoxBlock {

    public GoldenLootBoxBlock(BlockBehaviour.Properties properties,
                              Supplier<BlockEntityType<? extends ChestBlockEntity>> blockEntityType) {
        super(properties, blockEntityType);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hitResult) {
        if (Config.requireTripwireHook && !stack.is(Items.TRIPWIRE_HOOK)) {
            if (!level.isClientSide()) {
                player.displayClientMessage(Component.literal("You need a Tripwire Hook in hand to open a Golden Loot Box."), true);
            }
            // Consumes the click, so the box does not open with the empty hand either.
            return InteractionResult.SUCCESS;
        }
        return super.useItemOn(stack, state, level, pos, player, hand, hitResult);
    }
}
