// Stand-in for Brigadier's SuggestionsBuilder.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public record SuggestionsBuilder(String getRemaining, List<String> result) {
    public SuggestionsBuilder(String input, int start) { this(input.substring(start), new ArrayList<>()); }

    /**
     * Keeps text equal to the remaining input; Brigadier skips it.
     */
    public SuggestionsBuilder suggest(String text) { result.add(text); return this; }

    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(new Suggestions(result)); }
}
