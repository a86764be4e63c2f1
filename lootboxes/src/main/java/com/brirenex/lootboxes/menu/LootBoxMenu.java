package com.brirenex.lootboxes.menu;

import com.brirenex.lootboxes.LootBoxes;
import com.brirenex.lootboxes.block.LootBoxBlockEntity;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The reel rows of a Loot Box above the player's inventory. Reel slots are display-only: nothing
 * is taken out of them or put in.
 */
public class LootBoxMenu extends AbstractContainerMenu {

    private final int rows;
    /**
     * The box that spins this reel; null on the client, whose reel is filled from the server.
     */
    private final LootBoxBlockEntity box;

    public LootBoxMenu(MenuType<?> type, int containerId, Inventory inventory, Container reel, int rows,
                       LootBoxBlockEntity box) {
        super(type, containerId);
        this.rows = rows;
        this.box = box;
        for (int slot = 0; slot < rows * 9; slot++) {
            addSlot(new Slot(reel, slot, 8 + slot % 9 * 18, 18 + slot / 9 * 18) {
                @Override
                public boolean mayPickup(Player player) {
                    return false;
                }

                @Override
                public boolean mayPlace(ItemStack stack) {
                    return false;
                }
            });
        }
        addStandardInventorySlots(inventory, 8, 18 + rows * 18 + 13);
    }

    /**
     * Client side of the Loot Box: one reel row.
     */
    public static LootBoxMenu createSmall(int containerId, Inventory inventory) {
        return new LootBoxMenu(LootBoxes.LOOT_BOX_MENU.get(), containerId, inventory, new SimpleContainer(9), 1, null);
    }

    /**
     * Client side of the Golden Loot Box: three reel rows.
     */
    public static LootBoxMenu createBig(int containerId, Inventory inventory) {
        return new LootBoxMenu(LootBoxes.GOLDEN_LOOT_BOX_MENU.get(), containerId, inventory, new SimpleContainer(27), 3, null);
    }

    public int getRowCount() {
        return rows;
    }

    /**
     * Shift-clicks move nothing into the reel, and the reel slots cannot be picked up.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (box != null) box.onMenuClosed();
    }
}
