// Stand-in for NeoForge's ModList.
package net.neoforged.fml;

import java.util.*;

public class ModList {
    private static ModList instance;
    private final Set<String> modIds;

    private ModList(Collection<String> modIds) { this.modIds = Set.copyOf(modIds); }

    public static ModList of(Collection<String> modIds) { return instance = new ModList(modIds); }

    public static ModList get() { return instance; }

    public boolean isLoaded(String modId) { return modIds.contains(modId); }
}
