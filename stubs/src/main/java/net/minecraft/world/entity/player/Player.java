// Stand-in for the one player: an inventory, the open menu, what it is told and what it drops.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class Player {
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;
    public final List<String> told = new ArrayList<>();
    public final List<ItemStack> dropped = new ArrayList<>();
    private int nextContainerId;

    public Inventory getInventory() {
        return inventory;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        told.add(message.getString());
    }

    public void drop(ItemStack stack, boolean includeThrowerName) {
        dropped.add(stack.copy());
    }

    public void openMenu(MenuProvider provider) {
        closeContainer();
        containerMenu = provider.createMenu(++nextContainerId, inventory, this);
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        // Leaves no menu open, while in Minecraft containerMenu falls back to the player's
        // inventory menu instead of null.
        containerMenu = null;
    }
}
