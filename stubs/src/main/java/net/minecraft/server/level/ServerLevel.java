// Stand-in for the server's level.
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final RegistryAccess registryAccess = new RegistryAccess();

    public ServerLevel() {
        super(false);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
