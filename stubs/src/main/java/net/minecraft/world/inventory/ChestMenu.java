// Stand-in for Minecraft's chest menu: the container's rows, then the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    public static final MenuType<ChestMenu> GENERIC_9x3 = BuiltInRegistries.MENU.register(
            Identifier.withDefaultNamespace("generic_9x3"),
            new MenuType<>((id, inventory) -> new ChestMenu(id, inventory, new SimpleContainer(27)), FeatureFlags.VANILLA_SET));
    private final int containerRows;

    /**
     * Unlike Minecraft, this constructor neither checks the container's size nor tells the
     * container that a player opened it.
     */
    private ChestMenu(int containerId, Inventory inventory, Container container) {
        super(GENERIC_9x3, containerId);
        containerRows = container.getContainerSize() / 9;
        for (int i = 0; i < container.getContainerSize(); i++) addSlot(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        addStandardInventorySlots(inventory, 8, 18 + containerRows * 18 + 13);
    }

    public static ChestMenu threeRows(int containerId, Inventory inventory, Container container) {
        return new ChestMenu(containerId, inventory, container);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack stack = slots.get(index).getItem();
        int chest = containerRows * 9;
        if (stack.isEmpty()) return ItemStack.EMPTY;
        ItemStack before = stack.copy();
        boolean moved = index < chest ? moveItemStackTo(stack, chest, slots.size(), true) : moveItemStackTo(stack, 0, chest, false);
        if (stack.isEmpty()) slots.get(index).set(ItemStack.EMPTY);
        return moved ? before : ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Always true here, unlike Minecraft, which asks the container whether the player may
        // still use it.
        return true;
    }
}
