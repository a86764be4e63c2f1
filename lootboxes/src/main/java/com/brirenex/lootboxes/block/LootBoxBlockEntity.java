package com.brirenex.lootboxes.block;

import com.brirenex.lootboxes.Config;
import com.brirenex.lootboxes.LootBoxLoot;
import com.brirenex.lootboxes.LootBoxes;
import com.brirenex.lootboxes.menu.LootBoxMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Spins the reel of a Loot Box. Opening fills every row with rolled items; each server tick every
 * row shifts one slot left with a new roll coming in on the right, for Config.spinTicks ticks. Then
 * the middle slot of each row is the prize.
 */
public class LootBoxBlockEntity extends ChestBlockEntity {

    private final int rows;
    private final SimpleContainer reel;
    /**
     * Ticks left to spin: 0 once landed, -1 while the box is not open.
     */
    private int spinTicksLeft = -1;
    private Player opener;

    public LootBoxBlockEntity(BlockPos pos, BlockState state) {
        this(LootBoxes.LOOT_BOX_BE.get(), pos, state, 1);
    }

    protected LootBoxBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int rows) {
        super(type, pos, state);
        this.rows = rows;
        this.reel = new SimpleContainer(rows * 9);
    }

    @Override
    protected Component getDefaultName() {
        return Component.literal("Loot Box");
    }

    protected MenuType<LootBoxMenu> menuType() {
        return LootBoxes.LOOT_BOX_MENU.get();
    }

    protected ItemStack roll() {
        return LootBoxLoot.roll(level.getRandom());
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        opener = inventory.player;
        for (int slot = 0; slot < reel.getContainerSize(); slot++) reel.setItem(slot, roll());
        spinTicksLeft = Config.spinTicks;
        return new LootBoxMenu(menuType(), containerId, inventory, reel, rows, this);
    }

    void spinTick() {
        if (spinTicksLeft <= 0) return;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < 8; col++) reel.setItem(row * 9 + col, reel.getItem(row * 9 + col + 1));
            reel.setItem(row * 9 + 8, roll());
        }
        if (--spinTicksLeft > 0) return;
        // Landed: the prize is a copy, so the reel keeps showing it.
        for (int row = 0; row < rows; row++) {
            ItemStack prize = reel.getItem(row * 9 + 4).copy();
            if (!prize.isEmpty() && !opener.getInventory().add(prize)) opener.drop(prize, false);
        }
    }

    /**
     * Closing after the landing uses the box up. Closing before it gives nothing and leaves the
     * box in place, ready to be opened again.
     */
    public void onMenuClosed() {
        if (spinTicksLeft == 0) level.removeBlock(worldPosition, false);
        spinTicksLeft = -1;
        opener = null;
    }
}
