/*
 * Starts a dedicated server with a hand-written config full of bad values, then checks how loading
 * corrects each value. It also checks that an edited file is picked up while the server runs, and
 * that the tripwire command reports, saves and is refused to non-operators. All three tests share
 * one host and Config's static fields, so the rewritten file changes what any later roll in this
 * class draws from.
 */
package com.brirenex.lootboxes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.standin.Host;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * On a dedicated server: the config file corrected, reloaded and saved by the command.
 */
class ConfigCommandTest {

    static TestHost game;
    static Path file;

    @BeforeAll
    static void load() throws Exception {
        // commonWeight is missing.
        game = TestHost.start(false, """
                spinTicks = 5
                uncommonWeight = -4
                goldenGoodChance = 7
                requireTripwireHook = "yes"
                itemWeightOverrides = ["minecraft:stick=abc", "=5", "minecraft:coal=", "minecraft:diamond=-3", "minecraft:dirt=7", 12]
                blacklist = ["minecraft:stick", 3]
                unknownKey = 1
                """);
        file = TestHost.configFile(game.gameDir());
    }

    @Test
    void correctsAHandEditedFileThenReloadsItWhenItChangesForTheNextRoll() throws Exception {
        // Bad values are corrected on load: spinTicks 5 is raised to 10, uncommonWeight -4 to 0,
        // and goldenGoodChance 7 lowered to 1.0. The missing commonWeight becomes 1000, and the
        // string "yes" leaves requireTripwireHook true.
        assertEquals(10, Config.spinTicks);
        assertEquals(0, Config.uncommonWeight);
        assertEquals(1000, Config.commonWeight);
        assertEquals(1.0, Config.goldenGoodChance);
        assertTrue(Config.requireTripwireHook);
        // Only id=integer strings survive; a non-numeric or empty weight, an empty id and the bare
        // number 12 are dropped. A negative weight is kept here and only removes the item when the
        // pool is built.
        assertEquals(List.of("minecraft:diamond=-3", "minecraft:dirt=7"), Config.itemWeightOverrides);
        assertEquals(List.of("minecraft:stick"), Config.blacklist);
        // The corrected values are written back to the file, and the unknown key is left out.
        String written = Files.readString(file);
        assertTrue(written.contains("spinTicks = 10") && written.contains("commonWeight = 1000"), written);
        assertFalse(written.contains("unknownKey"), written);

        Files.writeString(file, """
                spinTicks = 33
                commonWeight = 0
                uncommonWeight = 0
                rareWeight = 0
                epicWeight = 0
                itemWeightOverrides = ["minecraft:emerald=3"]
                """);
        // Waits up to 100 times 100 ms, about ten seconds, for the changed file to be reloaded.
        for (int wait = 0; wait < 100 && Config.spinTicks != 33; wait++) Thread.sleep(100);
        assertEquals(33, Config.spinTicks);
        game.run("place lootboxes:loot_box", "use");
        // With every tier weight at 0, the emerald override is the only entry, so all nine reel
        // slots roll a single emerald.
        for (int slot = 0; slot < 9; slot++) {
            assertEquals("1 minecraft:emerald", game.host().player.containerMenu.getSlot(slot).getItem().toString());
        }
    }

    @Test
    void tripwireCommandReportsSetsSavesAndTellsOtherOperators() throws Exception {
        // Sets a known starting value, since the other tests share Config.
        game.run("lootboxes tripwire true");
        assertEquals("Golden Loot Boxes currently require a Tripwire Hook to open.\n", game.run("lootboxes tripwire"));
        // Changing the value answers the sender and also relays the same line to the other
        // operators.
        assertEquals("Golden Loot Boxes now do not require a Tripwire Hook to open.\n"
                + "[to other operators] Golden Loot Boxes now do not require a Tripwire Hook to open.\n",
                game.run("lootboxes tripwire false"));
        assertFalse(Config.requireTripwireHook);
        assertTrue(Files.readString(file).contains("requireTripwireHook = false"));
        assertTrue(game.run("lootboxes tripwire maybe").contains("Invalid boolean"));

        // A restart: a new host process started in the same game folder reads the saved value.
        Process restarted = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
                Host.class.getName(), "--server").directory(game.gameDir().toFile()).start();
        // Closing the new process's input ends it, so the process can finish and readAllBytes can
        // reach the end of its output.
        restarted.getOutputStream().write("lootboxes tripwire\n".getBytes(StandardCharsets.UTF_8));
        restarted.getOutputStream().close();
        String printed = new String(restarted.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(printed.contains("Golden Loot Boxes currently do not require a Tripwire Hook to open."), printed);
    }

    @Test
    void refusesTheCommandToAPlayerWhoIsNotAnOperator() {
        boolean before = Config.requireTripwireHook;
        // A leading slash runs the line as the player, who is not an operator, so the command is
        // not found and the value stays the same.
        assertTrue(game.run("/lootboxes tripwire " + !before).contains("[to player] Unknown or incomplete command"));
        assertEquals(before, Config.requireTripwireHook);
    }
}
