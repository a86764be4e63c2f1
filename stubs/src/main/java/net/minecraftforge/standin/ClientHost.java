// Stand-in for the game client: screens, renderers and creative tabs; the host makes one on a client only.
package net.minecraftforge.standin;

import java.io.PrintStream;
import java.util.Map;
import java.util.StringJoiner;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.ChestRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class ClientHost {
    private final Host host;
    private final PrintStream out;
    private Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> renderers;
    private AbstractContainerMenu serverMenu;
    /** The client side of the open menu, built through its menu type, and the screen showing it. */
    public AbstractContainerMenu menu;
    public Screen screen;
    public BlockEntityRenderer<?> lastRenderer;

    ClientHost(Host host, PrintStream out) {
        this.host = host;
        this.out = out;
    }

    void setup(BusGroup modBus) {
        FMLClientSetupEvent.getBus(modBus).post(new FMLClientSetupEvent());
        renderers = EntityRenderersEvent.RegisterRenderers.BUS.post(new EntityRenderersEvent.RegisterRenderers()).providers;
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            var event = BuildCreativeModeTabContentsEvent.BUS.post(new BuildCreativeModeTabContentsEvent(tab));
            StringJoiner items = new StringJoiner(", ", "Creative tab " + tab.location() + ": ", "");
            event.entries.forEach(item -> items.add(BuiltInRegistries.ITEM.getKey(item).toString()));
            if (!event.entries.isEmpty()) out.println(items);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void blockPlaced(BlockEntity blockEntity) {
        BlockEntityRendererProvider provider = blockEntity == null ? null : renderers.get(blockEntity.getType());
        if (provider == null) return;
        // The game builds each renderer once per resource reload, with a full context, and shares
        // it across all block entities of its type; here a new renderer is built for every placed
        // block.
        lastRenderer = provider.create(new BlockEntityRendererProvider.Context());
        String texture = lastRenderer instanceof ChestRenderer chest ? " with texture " + chest.texture(blockEntity) : "";
        out.println("Drawn by " + lastRenderer.getClass().getSimpleName() + texture);
    }

    /** Follows the server: opens the client side of a newly opened menu with its screen, and copies the slots over. */
    void sync() {
        AbstractContainerMenu open = host.player.containerMenu;
        if (open != serverMenu) {
            serverMenu = open;
            menu = open == null ? null : open.getType().create(open.containerId, host.player.getInventory());
            screen = null;
            if (menu != null && host.level.getBlockEntity(host.lastPlaced) instanceof MenuProvider provider) {
                screen = MenuScreens.create(menu, host.player.getInventory(), provider.getDisplayName());
            }
            if (screen instanceof AbstractContainerScreen<?> shown) {
                shown.render(new GuiGraphics(), 0, 0, 0);
                out.println("Screen " + shown.getClass().getSimpleName() + " '" + shown.getTitle().getString() + "' "
                        + shown.getXSize() + "x" + shown.getYSize());
            }
        }
        if (menu == null) return;
        // The game sends only changed slots and also syncs the carried stack; here every slot is
        // copied on each sync, and the carried stack is not.
        for (int i = 0; i < menu.slots.size(); i++) menu.getSlot(i).set(serverMenu.getSlot(i).getItem().copy());
    }
}
