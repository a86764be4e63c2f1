/*
 * Adds a game-master-only "/lootboxes tripwire" command that reports whether Golden Loot Boxes
 * need a Tripwire Hook to open, or sets that rule when a boolean is given. A new value goes into
 * the common config spec, which is then saved, and into the static Config.requireTripwireHook
 * field that report reads. register must be called before the command event fires.
 */
package com.brirenex.lootboxes;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;

public final class LootBoxesCommand {

    private LootBoxesCommand() {
    }

    public static void register() {
        // Defers the dispatcher work until the server fires its command registration event, which
        // can happen more than once per game session.
        RegisterCommandsEvent.BUS.addListener(event -> registerCommand(event.getDispatcher()));
    }

    private static void registerCommand(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Permission level LEVEL_GAMEMASTERS applies to both branches. Leaving out the argument
        // reports the setting, while "true" or "false" changes it.
        dispatcher.register(Commands.literal("lootboxes")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))

                .then(Commands.literal("tripwire")
                        .executes(ctx -> report(ctx.getSource()))
                        .then(Commands.argument("required", BoolArgumentType.bool())
                                .executes(LootBoxesCommand::setRequired))));
    }

    private static int setRequired(CommandContext<CommandSourceStack> ctx) {
        boolean required = BoolArgumentType.getBool(ctx, "required");
        // set updates the spec value, and save writes it to the config file so it persists across
        // restarts. The static field is updated too, because that field is what report and the
        // blocks read.
        Config.REQUIRE_TRIPWIRE_HOOK.set(required);
        Config.REQUIRE_TRIPWIRE_HOOK.save();
        Config.requireTripwireHook = required;
        // Passing true also broadcasts the change to other operators. The report below passes
        // false, so only the sender sees it.
        ctx.getSource().sendSuccess(
                () -> Component.literal("Golden Loot Boxes now "
                        + (required ? "require" : "do not require")
                        + " a Tripwire Hook to open."),
                true);
        return Command.SINGLE_SUCCESS;
    }

    private static int report(CommandSourceStack source) {
        source.sendSuccess(
                () -> Component.literal("Golden Loot Boxes currently "
                        + (Config.requireTripwireHook ? "require" : "do not require")
                        + " a Tripwire Hook to open."),
                false);
        return Command.SINGLE_SUCCESS;
    }
}
