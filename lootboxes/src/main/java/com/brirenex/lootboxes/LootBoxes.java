/*
 * Registers the mod's three chest-like blocks, their block entity types, block items and two menu
 * types through Forge deferred registers, then wires them into the mod bus, common config,
 * creative tab and command setup. Each block is created once by a synchronized lazy getter, and
 * that one instance is reused by its block, block entity type and item registrations. Each block
 * is handed a method reference that looks up its block entity type only when called, so the block
 * and its type can refer to each other without either one being needed first. Screens and
 * renderers are wired only on the client.
 */
package com.brirenex.lootboxes;

import com.brirenex.lootboxes.block.GoldenChestBlock;
import com.brirenex.lootboxes.block.GoldenChestBlockEntity;
import com.brirenex.lootboxes.block.GoldenLootBoxBlock;
import com.brirenex.lootboxes.block.GoldenLootBoxBlockEntity;
import com.brirenex.lootboxes.block.LootBoxBlock;
import com.brirenex.lootboxes.block.LootBoxBlockEntity;
import com.brirenex.lootboxes.client.GoldenChestRenderer;
import com.brirenex.lootboxes.client.LootBoxScreen;
import com.brirenex.lootboxes.menu.LootBoxMenu;

import java.util.Set;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.ChestRenderer;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod(LootBoxes.MODID)
public class LootBoxes {

    public static final String MODID = "lootboxes";

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, MODID);

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, MODID);

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);

    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, MODID);

    // ===== Block suppliers =====
    // Each block is constructed lazily on first access and shared by the block, block entity
    // type and item registrations.

    private static LootBoxBlock lootBoxBlockInstance;
    /**
     * Like the other two cached fields, this stays null until its getter first runs, and after
     * that holds the single instance every registration shares.
     */
    private static GoldenLootBoxBlock goldenLootBoxBlockInstance;
    private static GoldenChestBlock goldenChestBlockInstance;

    /**
     * Synchronized so registry suppliers that run on different threads cannot build two instances.
     * Passes itself a method reference to its block entity type, and that reference is only
     * resolved after registration.
     */
    private static synchronized LootBoxBlock lootBoxBlock() {
        if (lootBoxBlockInstance == null) {
            lootBoxBlockInstance = new LootBoxBlock(
                    BlockBehaviour.Properties.of()
                            .setId(BLOCKS.key("loot_box"))
                            .mapColor(MapColor.WOOD)
                            .strength(2.5F)
                            .noOcclusion(),
                    LootBoxes::lootBoxBeType
            );
        }
        return lootBoxBlockInstance;
    }

    private static synchronized GoldenLootBoxBlock goldenLootBoxBlock() {
        if (goldenLootBoxBlockInstance == null) {
            goldenLootBoxBlockInstance = new GoldenLootBoxBlock(
                    BlockBehaviour.Properties.of()
                            .setId(BLOCKS.key("golden_loot_box"))
                            .mapColor(MapColor.GOLD)
                            .strength(2.5F)
                            .noOcclusion(),
                    LootBoxes::goldenLootBoxBeType
            );
        }
        return goldenLootBoxBlockInstance;
    }

    private static synchronized GoldenChestBlock goldenChestBlock() {
        if (goldenChestBlockInstance == null) {
            goldenChestBlockInstance = new GoldenChestBlock(
                    BlockBehaviour.Properties.of()
                            .setId(BLOCKS.key("golden_chest"))
                            .mapColor(MapColor.GOLD)
                            .strength(2.5F)
                            .noOcclusion(),
                    LootBoxes::goldenChestBeType
            );
        }
        return goldenChestBlockInstance;
    }

    // BE-type suppliers used by the block constructors; they resolve the registered holders
    // when called.
    private static BlockEntityType<LootBoxBlockEntity> lootBoxBeType() {
        // This only works once the deferred registers have filled the holder. Calling it earlier,
        // for example from the block constructor, would fail because the holder is still empty.
        return LOOT_BOX_BE.get();
    }

    private static BlockEntityType<GoldenLootBoxBlockEntity> goldenLootBoxBeType() {
        return GOLDEN_LOOT_BOX_BE.get();
    }

    private static BlockEntityType<GoldenChestBlockEntity> goldenChestBeType() {
        return GOLDEN_CHEST_BE.get();
    }

    // ===== Block entity types =====

    public static final RegistryObject<BlockEntityType<LootBoxBlockEntity>> LOOT_BOX_BE =
            BLOCK_ENTITY_TYPES.register("loot_box",
                    () -> new BlockEntityType<LootBoxBlockEntity>(
                            LootBoxBlockEntity::new,
                            Set.of(lootBoxBlock())
                    )
            );

    /**
     * The valid-block set holds the exact instance that the block register returns, because both
     * come from the same cached getter. A block built with a fresh new call here would not be
     * accepted by this type.
     */
    public static final RegistryObject<BlockEntityType<GoldenLootBoxBlockEntity>> GOLDEN_LOOT_BOX_BE =
            BLOCK_ENTITY_TYPES.register("golden_loot_box",
                    () -> new BlockEntityType<GoldenLootBoxBlockEntity>(
                            GoldenLootBoxBlockEntity::new,
                            Set.of(goldenLootBoxBlock())
                    )
            );

    public static final RegistryObject<BlockEntityType<GoldenChestBlockEntity>> GOLDEN_CHEST_BE =
            BLOCK_ENTITY_TYPES.register("golden_chest",
                    () -> new BlockEntityType<GoldenChestBlockEntity>(
                            GoldenChestBlockEntity::new,
                            Set.of(goldenChestBlock())
                    )
            );

    // ===== Blocks =====

    public static final RegistryObject<LootBoxBlock> LOOT_BOX_BLOCK =
            BLOCKS.register("loot_box", LootBoxes::lootBoxBlock);

    /**
     * The supplier is the cached getter itself, so the block entity type and item registrations
     * that ran earlier or will run later all point at this object.
     */
    public static final RegistryObject<GoldenLootBoxBlock> GOLDEN_LOOT_BOX_BLOCK =
            BLOCKS.register("golden_loot_box", LootBoxes::goldenLootBoxBlock);

    public static final RegistryObject<GoldenChestBlock> GOLDEN_CHEST_BLOCK =
            BLOCKS.register("golden_chest", LootBoxes::goldenChestBlock);

    // ===== Items =====

    public static final RegistryObject<BlockItem> LOOT_BOX_ITEM =
            ITEMS.register("loot_box", () -> new BlockItem(lootBoxBlock(),
                    new Item.Properties().setId(ITEMS.key("loot_box")).rarity(Rarity.UNCOMMON)));

    /**
     * Rarity differs per item: the golden loot box is RARE, and the other two are UNCOMMON.
     */
    public static final RegistryObject<BlockItem> GOLDEN_LOOT_BOX_ITEM =
            ITEMS.register("golden_loot_box", () -> new BlockItem(goldenLootBoxBlock(),
                    new Item.Properties().setId(ITEMS.key("golden_loot_box")).rarity(Rarity.RARE)));

    public static final RegistryObject<BlockItem> GOLDEN_CHEST_ITEM =
            ITEMS.register("golden_chest", () -> new BlockItem(goldenChestBlock(),
                    new Item.Properties().setId(ITEMS.key("golden_chest")).rarity(Rarity.UNCOMMON)));

    // ===== Menu types =====

    public static final RegistryObject<MenuType<LootBoxMenu>> LOOT_BOX_MENU =
            MENU_TYPES.register("loot_box",
                    () -> new MenuType<>(LootBoxMenu::createSmall, FeatureFlags.VANILLA_SET));

    /**
     * Both menus share the LootBoxMenu class. This one uses createBig while the plain loot box
     * uses createSmall, and both screens are built by LootBoxScreen.
     */
    public static final RegistryObject<MenuType<LootBoxMenu>> GOLDEN_LOOT_BOX_MENU =
            MENU_TYPES.register("golden_loot_box",
                    () -> new MenuType<>(LootBoxMenu::createBig, FeatureFlags.VANILLA_SET));

    public LootBoxes(FMLJavaModLoadingContext context) {
        var modBusGroup = context.getModBusGroup();
        // All four deferred registers must be attached to the mod bus here, in the constructor.
        // Otherwise none of the RegistryObject holders are filled and every get() above fails.
        BLOCKS.register(modBusGroup);
        ITEMS.register(modBusGroup);
        BLOCK_ENTITY_TYPES.register(modBusGroup);
        MENU_TYPES.register(modBusGroup);

        // The COMMON spec holds the tripwire-hook setting that the command reads and writes.
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        BuildCreativeModeTabContentsEvent.BUS.addListener(LootBoxes::addCreative);
        LootBoxesCommand.register();

        // ClientSetup is a nested class that the JVM loads only when register is first called.
        // Guarding the call keeps the screen and renderer classes from being touched on a
        // dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientSetup.register(modBusGroup);
        }
    }

    private static void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Only the functional blocks tab receives the three items. Every other tab's build event
        // passes through unchanged.
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(LOOT_BOX_ITEM);
            event.accept(GOLDEN_LOOT_BOX_ITEM);
            event.accept(GOLDEN_CHEST_ITEM);
        }
    }

    private static final class ClientSetup {
        static void register(BusGroup modBusGroup) {
            // enqueueWork defers the screen registration to the main thread instead of running it
            // inside the parallel setup event.
            FMLClientSetupEvent.getBus(modBusGroup).addListener(event -> event.enqueueWork(() -> {
                MenuScreens.register(LOOT_BOX_MENU.get(), LootBoxScreen::new);
                MenuScreens.register(GOLDEN_LOOT_BOX_MENU.get(), LootBoxScreen::new);
            }));
            EntityRenderersEvent.RegisterRenderers.BUS.addListener(event -> {
                // The plain loot box reuses the vanilla ChestRenderer. Both golden types share
                // GoldenChestRenderer.
                event.registerBlockEntityRenderer(LOOT_BOX_BE.get(), ChestRenderer::new);
                event.registerBlockEntityRenderer(GOLDEN_LOOT_BOX_BE.get(), GoldenChestRenderer::new);
                event.registerBlockEntityRenderer(GOLDEN_CHEST_BE.get(), GoldenChestRenderer::new);
            });
        }
    }
}
