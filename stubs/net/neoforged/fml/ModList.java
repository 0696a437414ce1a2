// Stand-in for NeoForge's ModList.
package net.neoforged.fml;

import java.util.Collection;

public record ModList(Collection<String> modIds) {
    private static ModList instance;

    public static void of(Collection<String> modIds) { instance = new ModList(modIds); }

    public static ModList get() { return instance; }

    public boolean isLoaded(String modId) { return modIds.contains(modId); }
}
