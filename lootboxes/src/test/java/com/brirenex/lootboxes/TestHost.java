package com.brirenex.lootboxes;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.standin.Host;

/**
 * Starts the stand-in host with the mod in a fresh game folder, optionally with a config file
 * already there, and keeps what it prints. Each test class runs in its own JVM, so it loads once.
 */
record TestHost(Host host, ByteArrayOutputStream printed, Path gameDir) {

    static TestHost start(boolean client, String configFile) throws Exception {
        Path gameDir = Files.createTempDirectory("lootboxes");
        if (configFile != null) {
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(configFile(gameDir), configFile);
        }
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Host host = new Host(client, gameDir, new PrintStream(printed, true));
        host.load();
        return new TestHost(host, printed, gameDir);
    }

    static Path configFile(Path gameDir) {
        return gameDir.resolve("config/lootboxes-common.toml");
    }

    /**
     * Runs console lines and returns what they printed.
     */
    String run(String... lines) {
        printed.reset();
        for (String line : lines) host.run(line);
        return printed.toString();
    }
}
