// Stand-in for Forge's mod config: the spec's file in the config folder, loaded and then watched for changes.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.FileWatcher;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ModConfig {
    public enum Type { COMMON }

    private final ForgeConfigSpec spec;
    private final String fileName;
    private final BusGroup modBusGroup;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId, BusGroup modBusGroup) {
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
        this.modBusGroup = modBusGroup;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    /** Loads the file and fires Loading; each later change on disk reloads it and fires Reloading. */
    public void load(Path configDir) throws IOException {
        Path file = Files.createDirectories(configDir).resolve(fileName);
        spec.load(file);
        modBusGroup.bus(ModConfigEvent.class).post(new ModConfigEvent.Loading(this));
        FileWatcher.defaultInstance().addWatchFuture(file, () -> {
            spec.load(file);
            modBusGroup.bus(ModConfigEvent.class).post(new ModConfigEvent.Reloading(this));
        }).join();
    }
}
