/*
 * Starts a client host once, with no config file, and checks through the registries and the
 * printed output that the mod registers its blocks, items, block entity types and menus. It also
 * checks that the mod writes a default config, fills a single creative tab, draws each block with
 * the right renderer, and opens both boxes in a LootBoxScreen. startup keeps everything printed
 * during loading, before any run call resets the output.
 */
package com.brirenex.lootboxes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirenex.lootboxes.client.LootBoxScreen;
import com.brirenex.lootboxes.menu.LootBoxMenu;

import java.nio.file.Files;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The mod loaded on a client: registration, the creative tab, screens, renderers and the config file's creation.
 */
class ClientTest {

    static TestHost game;
    static String startup;

    @BeforeAll
    static void load() throws Exception {
        game = TestHost.start(true, null);
        startup = game.printed().toString();
    }

    @Test
    void registersBlocksItemsBlockEntitiesAndMenus() {
        for (String name : new String[] {"loot_box", "golden_loot_box", "golden_chest"}) {
            Identifier id = Identifier.fromNamespaceAndPath(LootBoxes.MODID, name);
            assertTrue(BuiltInRegistries.BLOCK.containsKey(id), name);
            assertTrue(BuiltInRegistries.ITEM.containsKey(id), name);
            assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(id), name);
        }
        assertSame(LootBoxes.LOOT_BOX_MENU.get(), BuiltInRegistries.MENU.getValue(Identifier.tryParse("lootboxes:loot_box")));
        assertSame(LootBoxes.GOLDEN_LOOT_BOX_MENU.get(), BuiltInRegistries.MENU.getValue(Identifier.tryParse("lootboxes:golden_loot_box")));
        assertSame(LootBoxes.LOOT_BOX_BLOCK.get(), LootBoxes.LOOT_BOX_ITEM.get().getBlock());
    }

    @Test
    void createsTheConfigFileWithDefaultsAndComments() throws Exception {
        // No config file was supplied, so this is the one the mod wrote with its defaults at
        // startup.
        String file = Files.readString(TestHost.configFile(game.gameDir()));
        assertTrue(file.contains("spinTicks = 60"), file);
        assertTrue(file.contains("#How long (in ticks, 20 = 1 second)"), file);
        assertTrue(file.contains("\"minecraft:stick=2000\""), file);
        assertEquals(60, Config.spinTicks);
    }

    @Test
    void putsTheThreeItemsInTheFunctionalBlocksTabOnly() {
        assertTrue(startup.contains("Creative tab minecraft:functional_blocks: "
                + "lootboxes:loot_box, lootboxes:golden_loot_box, lootboxes:golden_chest\n"), startup);
        // The number of split pieces minus one is how many times "Creative tab" was printed, and
        // it must be exactly one.
        assertEquals(1, startup.split("Creative tab").length - 1, startup);
    }

    @Test
    void drawsEachBlockWithItsRendererAndTexture() {
        assertTrue(game.run("place lootboxes:loot_box").contains(
                "Drawn by ChestRenderer with texture minecraft:entity/chest/normal"));
        for (String golden : new String[] {"lootboxes:golden_loot_box", "lootboxes:golden_chest"}) {
            assertTrue(game.run("place " + golden).contains(
                    "Drawn by GoldenChestRenderer with texture lootboxes:entity/chest/golden_chest"), golden);
        }
        // The texture the golden Material names must also exist as a resource on the classpath.
        assertNotNull(getClass().getResource("/assets/lootboxes/textures/entity/chest/golden_chest.png"));
    }

    @Test
    void opensEachBoxInALootBoxScreenSizedByItsRows() {
        game.run("lootboxes tripwire false");
        // Screen heights follow 114 + rows * 18: 114 + 18 = 132 for one row, and 114 + 54 = 168
        // for three.
        assertScreen("lootboxes:loot_box", "Screen LootBoxScreen 'Loot Box' 176x132", 1);
        assertScreen("lootboxes:golden_loot_box", "Screen LootBoxScreen 'Golden Loot Box' 176x168", 3);
        // The client's reel follows the server's as it spins.
        game.run("tick 1");
        // Slot 0 has just been shifted on the server, so a match shows the client received the
        // update.
        assertEquals(game.host().player.containerMenu.getSlot(0).getItem().toString(),
                game.host().clientHost.menu.getSlot(0).getItem().toString());
    }

    private void assertScreen(String block, String expected, int rows) {
        // Closing first ends the previous box's menu. Holding a hook lets the golden box open even
        // if the hook rule is on.
        game.run("close", "place " + block, "hold minecraft:tripwire_hook");
        assertTrue(game.run("use").contains(expected), block);
        LootBoxScreen screen = (LootBoxScreen) game.host().clientHost.screen;
        LootBoxMenu menu = screen.getMenu();
        assertEquals(rows, menu.getRowCount());
        // Built on the client through the menu type's factory, not handed over from the server.
        assertTrue(menu != game.host().player.containerMenu);
        assertSame(game.host().player.containerMenu.getType(), menu.getType());
        // Opening a box leaves the hook in inventory slot 0.
        assertEquals(Items.TRIPWIRE_HOOK, game.host().player.getInventory().getItem(0).getItem());
    }
}
