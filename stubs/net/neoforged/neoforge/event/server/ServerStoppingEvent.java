// Stand-in for NeoForge's ServerStoppingEvent.
package net.neoforged.neoforge.event.server;

public class ServerStoppingEvent extends ServerLifecycleEvent {
    public ServerStoppingEvent(net.minecraft.server.MinecraftServer server) { super(server); }
}
