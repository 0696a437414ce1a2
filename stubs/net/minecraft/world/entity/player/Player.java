// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class Player {
    private final GameProfile gameProfile;
    private BlockPos position = new BlockPos(0, 64, 0);

    public Player(GameProfile gameProfile) { this.gameProfile = gameProfile; }

    public UUID getUUID() { return gameProfile.getId(); }

    public Component getName() { return Component.literal(gameProfile.getName()); }

    public BlockPos blockPosition() { return position; }

    public void setPos(int x, int y, int z) { position = new BlockPos(x, y, z); }

    /**
     * Prints to standard output; Minecraft delivers it to the server player's client.
     */
    public void sendSystemMessage(Component message) { System.out.println("[" + gameProfile.getName() + "] " + message.getString()); }
}
