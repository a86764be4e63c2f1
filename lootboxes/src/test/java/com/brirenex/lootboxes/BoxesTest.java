/*
 * Drives a dedicated-server game through console lines and checks what the player sees and
 * receives from the two loot boxes and the golden chest. One host is started for the whole class,
 * with a config of 10 spin ticks and a golden good chance of 1.0 over a single diamond line. Each
 * test starts with the menu closed, the hook rule on and the 36 inventory slots emptied. The slots
 * and emptySlots helpers read state back from the open menu and the inventory.
 */
package com.brirenex.lootboxes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The two boxes and the Golden Chest on a dedicated server, as the player uses them.
 */
class BoxesTest {

    static TestHost game;
    static Player player;

    @BeforeAll
    static void load() throws Exception {
        game = TestHost.start(false, """
                spinTicks = 10
                goldenGoodChance = 1.0
                goldenGoodPool = ["minecraft:diamond=1:3-10"]
                """);
        player = game.host().player;
    }

    @BeforeEach
    void emptyHandsAndHookRequired() {
        // Closing first runs onMenuClosed for any menu an earlier test left open, and resetting
        // the hook rule undoes a test that turned it off.
        game.run("close", "lootboxes tripwire true");
        for (int slot = 0; slot < 36; slot++) player.getInventory().setItem(slot, ItemStack.EMPTY);
    }

    /**
     * Each slot from index from up to to is written as its stack string followed by "; ", so reel
     * snapshots compare as plain strings. For example, slots(4, 5) is the first row's middle slot.
     */
    private static String slots(int from, int to) {
        StringBuilder shown = new StringBuilder();
        for (int slot = from; slot < to; slot++) shown.append(player.containerMenu.getSlot(slot).getItem()).append("; ");
        return shown.toString();
    }

    private static BlockPos placed() {
        // Takes the fourth word of the place output as x, and assumes the block sits at y 64 and z
        // 0.
        return new BlockPos(Integer.parseInt(game.run("place lootboxes:loot_box").split(" ")[3]), 64, 0);
    }

    @Test
    void lootBoxSpinsThenGivesTheMiddleItemAndIsUsedUp() {
        game.run("place lootboxes:loot_box", "use");
        assertSame(LootBoxes.LOOT_BOX_MENU.get(), player.containerMenu.getType());
        assertEquals(9 + 36, player.containerMenu.slots.size());
        // Slots 1 to 8 before a tick must become slots 0 to 7 after it, because each tick shifts
        // the row one left and rolls only slot 8 anew.
        String rest = slots(1, 9);
        game.run("tick 1");
        assertEquals(rest, slots(0, 8));
        // After 1 + 8 = 9 of the 10 spin ticks, nothing has been given yet.
        game.run("tick 8");
        assertTrue(player.getInventory().getItem(0).isEmpty());
        // The tenth tick lands the reel, and a copy of middle slot 4 goes to inventory slot 0.
        game.run("tick 1");
        assertEquals(slots(4, 5), player.getInventory().getItem(0) + "; ");
        String landed = slots(0, 9);
        // Once landed, spinTick returns early, so five more ticks leave the reel as it was.
        game.run("tick 5");
        assertEquals(landed, slots(0, 9));
        assertTrue(game.run("close").contains(": gone"));
    }

    @Test
    void reelSlotsTakeNothingOutAndLetNothingIn() {
        game.run("place lootboxes:loot_box", "hold minecraft:diamond 5", "use");
        String reel = slots(0, 9);
        // Slot 4 is the reel's middle; slot 36 is the hotbar slot holding the diamonds.
        game.run("move 4", "move 36");
        // Both clicks are refused: the reel is unchanged, the five diamonds stay in inventory slot
        // 0, and exactly one inventory slot is filled.
        assertEquals(reel, slots(0, 9));
        assertEquals("5 minecraft:diamond", player.getInventory().getItem(0).toString());
        assertEquals(1, player.getInventory().getContainerSize() - emptySlots());
    }

    @Test
    void closingBeforeTheLandingGivesNothingAndKeepsTheBox() {
        BlockPos pos = placed();
        // Closing after 9 of the 10 ticks sets spinTicksLeft back to -1, so the extra tick spins
        // nothing and nothing is given.
        game.run("use", "tick 9", "close", "tick 1");
        assertNotNull(game.host().level.getBlockState(pos));
        assertEquals(36, emptySlots());
        // Opened again, it spins the full time anew.
        game.run("use", "tick 9");
        assertEquals(36, emptySlots());
        // The tenth tick after reopening lands the reel, and the prize fills one slot, taking the
        // empty count from 36 to 35.
        game.run("tick 1");
        assertEquals(35, emptySlots());
    }

    @Test
    void aFullInventoryDropsThePrizeAtThePlayer() {
        // With all 36 slots holding a sword, Inventory.add fails and the prize is dropped at the
        // player instead.
        for (int slot = 0; slot < 36; slot++) player.getInventory().setItem(slot, new ItemStack(Items.NETHERITE_SWORD));
        game.run("place lootboxes:loot_box", "use");
        // The drop line ends in a newline where slots ends in "; ", hence the replace.
        assertTrue(game.run("tick 10").contains("Dropped at the player: " + slots(4, 5).replace("; ", "\n")));
    }

    @Test
    void goldenBoxNeedsATripwireHookInHandAndGivesAPrizePerRow() {
        game.run("place lootboxes:golden_loot_box");
        assertTrue(game.run("use").contains("[to player] You need a Tripwire Hook in hand to open a Golden Loot Box."));
        game.run("hold minecraft:diamond");
        assertTrue(game.run("use").contains("[to player] You need a Tripwire Hook"));
        // Both refused uses leave no menu open.
        assertNull(player.containerMenu);

        game.run("hold minecraft:tripwire_hook", "use");
        assertSame(LootBoxes.GOLDEN_LOOT_BOX_MENU.get(), player.containerMenu.getType());
        assertEquals(27 + 36, player.containerMenu.slots.size());
        game.run("tick 10");
        // The hook stays in hand; each row's middle item is a prize from the one-line good pool.
        assertEquals("1 minecraft:tripwire_hook", player.getInventory().getItem(0).toString());
        int diamonds = 0;
        for (int row = 0; row < 3; row++) {
            ItemStack prize = player.containerMenu.getSlot(row * 9 + 4).getItem();
            assertTrue(prize.is(Items.DIAMOND) && prize.getCount() >= 3 && prize.getCount() <= 10, prize.toString());
            diamonds += prize.getCount();
        }
        // The three rows' diamond prizes merge into one stack in slot 1, next to the hook in slot
        // 0. For example, rows of 4, 9 and 7 give "20 minecraft:diamond".
        assertEquals(diamonds + " minecraft:diamond", player.getInventory().getItem(1).toString());
    }

    @Test
    void goldenBoxOpensWithAnEmptyHandWhenNoHookIsRequired() {
        game.run("lootboxes tripwire false", "place lootboxes:golden_loot_box", "use");
        assertSame(LootBoxes.GOLDEN_LOOT_BOX_MENU.get(), player.containerMenu.getType());
    }

    @Test
    void goldenChestKeepsWhatIsPutIn() {
        // Menu slot 54 holds the diamonds, coming after the chest's slots and the 27 main
        // inventory slots. Moving it puts them into the chest, which is why the inventory is empty
        // after closing.
        game.run("place lootboxes:golden_chest", "hold minecraft:diamond 5", "use", "move 54", "close");
        assertEquals(36, emptySlots());
        game.run("use");
        assertEquals("5 minecraft:diamond; ", slots(0, 1));
    }

    /**
     * Counts only the 36 main and hotbar slots.
     */
    private static int emptySlots() {
        int empty = 0;
        for (int slot = 0; slot < 36; slot++) if (player.getInventory().getItem(slot).isEmpty()) empty++;
        return empty;
    }
}
