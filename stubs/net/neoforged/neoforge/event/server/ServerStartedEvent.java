// Stand-in for NeoForge's ServerStartedEvent.
package net.neoforged.neoforge.event.server;

public class ServerStartedEvent extends ServerLifecycleEvent {
    public ServerStartedEvent(net.minecraft.server.MinecraftServer server) { super(server); }
}
