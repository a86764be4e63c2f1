// Stand-in host: loads the mod as Forge would, then plays console lines against one level and one player.
package net.minecraftforge.standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileWatcher;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Stream;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public class Host {
    public final ServerLevel level = new ServerLevel();
    public final Player player = new Player();
    private final PrintStream out;
    private final boolean client;
    private final Path gameDir;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final CommandSourceStack console;
    private final CommandSourceStack playerSource;
    public ClientHost clientHost;
    BlockPos lastPlaced;
    private int placed;

    public Host(boolean client, Path gameDir, PrintStream out) {
        this.client = client;
        this.gameDir = gameDir;
        this.out = out;
        console = new CommandSourceStack(4, out::println);
        playerSource = new CommandSourceStack(0, text -> player.told.add(text));
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(!List.of(args).contains("--server"), Path.of("."), System.out);
        host.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) host.run(line);
        // Like the game on shutdown, stop watching config files, whose watcher thread would keep the JVM up.
        FileWatcher.defaultInstance().stop();
    }

    /** Finds the mod by its mods.toml, constructs it, fires registration, loads its config and, on a client, sets it up. */
    public void load() throws Exception {
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        Items.AIR.asItem();
        ClassLoader loader = Host.class.getClassLoader();
        URL modsToml = loader.getResource("META-INF/mods.toml");
        if (modsToml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        List<Config> mods = new TomlParser().parse(modsToml).get("mods");
        // Forge loads every [[mods]] entry; only the first entry's modId is used here, so any
        // other mod listed in the file is never constructed.
        String modId = mods.get(0).get("modId");
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                // Like Forge, the annotations are read before any class is loaded, so client classes stay unloaded.
                if (bytes.contains("Lnet/minecraftforge/fml/common/Mod;")) modClasses.add(Class.forName(name, false, loader));
                if (bytes.contains("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) subscribers.add(Class.forName(name, false, loader));
            }
        }
        Class<?> modClass = modClasses.stream().filter(c -> c.isAnnotationPresent(Mod.class)
                && c.getAnnotation(Mod.class).value().equals(modId)).findFirst().orElseThrow();
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId);
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        BusGroup modBus = context.getModBusGroup();
        for (Class<?> subscriber : subscribers) {
            Mod.EventBusSubscriber info = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            if (info == null || !info.modid().equals(modId)) continue;
            for (Method method : subscriber.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
                method.setAccessible(true);
                // Each listener joins the bus for its exact parameter type. So a listener taking
                // ModConfigEvent.Loading is never called here, though Forge calls it, because
                // ModConfig posts on the ModConfigEvent bus. The same holds for an event with its
                // own static BUS, such as BuildCreativeModeTabContentsEvent.
                modBus.bus(method.getParameterTypes()[0]).addListener(event -> {
                    try {
                        method.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
        // Forge posts RegisterEvent for every registry; only these four are posted here, so a
        // DeferredRegister for any other registry stays unfilled and its objects throw on get.
        for (var key : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU)) {
            RegisterEvent.getBus(modBus).post(new RegisterEvent(key));
        }
        for (ModConfig config : context.configs) config.load(gameDir.resolve("config"));
        // Forge builds commands, and posts this event, each time a server starts or reloads its
        // data; here it is posted once, at load.
        RegisterCommandsEvent.BUS.post(new RegisterCommandsEvent(dispatcher));
        out.println("Loaded mod " + modId + " on a " + (client ? "client" : "dedicated server"));
        if (client) {
            clientHost = new ClientHost(this, out);
            clientHost.setup(modBus);
        }
    }

    /** Runs one console line; see the README for the lines it takes. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "place" -> place(words[1]);
                case "hold" -> hold(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1);
                case "use" -> use();
                case "tick" -> {
                    for (int i = 0; i < Integer.parseInt(words[1]); i++) tick();
                }
                case "move" -> {
                    int slot = Integer.parseInt(words[1]);
                    // A shift-click: the menu moves the stack, unless the slot may not be picked up.
                    if (player.containerMenu.getSlot(slot).mayPickup(player)) player.containerMenu.quickMoveStack(player, slot);
                }
                case "close" -> {
                    player.closeContainer();
                    BlockState state = level.getBlockState(lastPlaced);
                    out.println("Block at " + lastPlaced + ": " + (state == null ? "gone" : BuiltInRegistries.BLOCK.getKey(state.getBlock())));
                }
                default -> command(line.trim());
            }
        } catch (RuntimeException e) {
            out.println("Error: " + e);
        }
        report(words[0]);
    }

    private void place(String id) {
        Block block = BuiltInRegistries.BLOCK.getValue(Identifier.tryParse(id));
        if (block == null) throw new IllegalArgumentException("Unknown block " + id);
        lastPlaced = new BlockPos(placed++, 64, 0);
        level.setBlock(lastPlaced, block.defaultBlockState(), 3);
        out.println("Placed " + id + " at " + lastPlaced);
        if (clientHost != null) clientHost.blockPlaced(level.getBlockEntity(lastPlaced));
    }

    private void hold(String id, int count) {
        var item = BuiltInRegistries.ITEM.getValue(Identifier.tryParse(id));
        if (item == null) throw new IllegalArgumentException("Unknown item " + id);
        player.getInventory().setItem(0, new ItemStack(item, count));
    }

    private void use() {
        BlockState state = level.getBlockState(lastPlaced);
        if (state == null) throw new IllegalStateException("No block to use");
        BlockHitResult hit = new BlockHitResult(lastPlaced);
        ItemStack held = player.getInventory().getItem(0);
        // The game then, if the block did not act, lets the held item act on the block and tries
        // the off hand; neither happens here.
        if (state.useItemOn(held, level, player, InteractionHand.MAIN_HAND, hit) == InteractionResult.TRY_WITH_EMPTY_HAND) {
            state.useWithoutItem(level, player, hit);
        }
    }

    private void tick() {
        level.tickBlockEntities();
        if (clientHost != null) clientHost.sync();
    }

    private void command(String line) {
        boolean asPlayer = line.startsWith("/");
        try {
            dispatcher.execute(asPlayer ? line.substring(1) : line, asPlayer ? playerSource : console);
        } catch (CommandSyntaxException e) {
            if (asPlayer) player.told.add(e.getMessage());
            else out.println(e.getMessage());
        }
    }

    /** Prints what the player was told and dropped, the open menu's non-empty slots and the inventory. */
    private void report(String action) {
        player.told.forEach(text -> out.println("[to player] " + text));
        player.told.clear();
        player.dropped.forEach(stack -> out.println("Dropped at the player: " + stack));
        player.dropped.clear();
        if (clientHost != null) clientHost.sync();
        if (!List.of("hold", "use", "tick", "move", "close").contains(action)) return;
        AbstractContainerMenu menu = clientHost != null && clientHost.menu != null ? clientHost.menu : player.containerMenu;
        if (menu != null) {
            StringJoiner slots = new StringJoiner(", ", "Menu: ", "");
            for (int i = 0; i < menu.slots.size(); i++) {
                if (menu.getSlot(i).hasItem()) slots.add(i + "=" + menu.getSlot(i).getItem());
            }
            out.println(slots);
        }
        StringJoiner inventory = new StringJoiner(", ", "Inventory: ", "");
        for (int i = 0; i < 36; i++) {
            if (!player.getInventory().getItem(i).isEmpty()) inventory.add(i + "=" + player.getInventory().getItem(i));
        }
        out.println(inventory);
    }
}
