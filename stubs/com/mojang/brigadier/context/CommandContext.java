// Stand-in for Brigadier's CommandContext.
package com.mojang.brigadier.context;

import java.util.*;

public record CommandContext<S>(S getSource, Map<String, Object> arguments) {
    public CommandContext(S source) { this(source, new HashMap<>()); }

    public void withArgument(String name, Object value) { arguments.put(name, value); }

    /**
     * A missing argument gives null here; Brigadier throws.
     */
    public <V> V getArgument(String name, Class<V> clazz) { return clazz.cast(arguments.get(name)); }
}
