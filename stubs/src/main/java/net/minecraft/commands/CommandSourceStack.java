// Stand-in for who runs a command: a name, a permission level and where its answers go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final int permissionLevel;
    private final Consumer<String> output;

    public CommandSourceStack(int permissionLevel, Consumer<String> output) {
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /** With allowLogging the message also goes to the other operators. */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        String text = message.get().getString();
        output.accept(text);
        if (allowLogging) output.accept("[to other operators] " + text);
    }
}
