package com.brirenex.lootboxes.block;

import com.brirenex.lootboxes.Config;
import com.brirenex.lootboxes.GoldenLootBoxLoot;
import com.brirenex.lootboxes.LootBoxLoot;
import com.brirenex.lootboxes.LootBoxes;
import com.brirenex.lootboxes.menu.LootBoxMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Three reel rows, one prize per row. Each item entering a row comes from the curated good pool
 * with chance Config.goldenGoodChance, else from the plain Loot Box pool.
 */
public class GoldenLootBoxBlockEntity extends LootBoxBlockEntity {

    public GoldenLootBoxBlockEntity(BlockPos pos, BlockState state) {
        super(LootBoxes.GOLDEN_LOOT_BOX_BE.get(), pos, state, 3);
    }

    @Override
    protected Component getDefaultName() {
        return Component.literal("Golden Loot Box");
    }

    @Override
    protected MenuType<LootBoxMenu> menuType() {
        return LootBoxes.GOLDEN_LOOT_BOX_MENU.get();
    }

    @Override
    protected ItemStack roll() {
        RandomSource random = level.getRandom();
        // Rolls happen on the server only, where the level is a ServerLevel.
        return random.nextDouble() < Config.goldenGoodChance
                ? GoldenLootBoxLoot.rollGood(random, (ServerLevel) level)
                : LootBoxLoot.roll(random);
    }
}
