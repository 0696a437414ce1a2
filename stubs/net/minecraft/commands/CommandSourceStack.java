// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public record CommandSourceStack(Player getPlayerOrException, MinecraftServer getServer, int permissionLevel) {
    public boolean hasPermission(int level) { return permissionLevel >= level; }

    /**
     * Ignores allowLogging; Minecraft also broadcasts logged successes to operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { getPlayerOrException.sendSystemMessage(message.get()); }

    public void sendFailure(Component message) { getPlayerOrException.sendSystemMessage(message); }
}
