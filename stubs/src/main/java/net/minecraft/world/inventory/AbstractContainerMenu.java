// Stand-in for Minecraft's container menu: its type, id and slots.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    /**
     * Returns null for a null type, while Minecraft throws UnsupportedOperationException.
     */
    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    /** Adds the player's 27 storage slots below the given top, then the hotbar. */
    protected void addStandardInventorySlots(Inventory inventory, int left, int top) {
        for (int i = 0; i < 36; i++) {
            int slot = (i + 9) % 36;
            addSlot(new Slot(inventory, slot, left + slot % 9 * 18, i < 27 ? top + i / 9 * 18 : top + 58));
        }
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /**
     * Does nothing, while Minecraft's version returns the carried stack to the player.
     */
    public void removed(Player player) {
    }

    /** Moves the stack into slots [start, end), merging first; true when any of it moved. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack here = slot.getItem();
                if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
                    int moved = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
                    here.setCount(here.getCount() + moved);
                    stack.setCount(stack.getCount() - moved);
                } else if (pass == 1 && here.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.copy());
                    stack.setCount(0);
                }
            }
        }
        return stack.getCount() != before;
    }
}
