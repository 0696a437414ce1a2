// Stand-in for Minecraft's SharedSuggestionProvider.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.*;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggest(Iterable<String> texts, SuggestionsBuilder builder) {
        for (String text : texts) {
            // Prefix match only; Minecraft also matches after underscores.
            if (text.toLowerCase().startsWith(builder.getRemaining().toLowerCase())) builder.suggest(text);
        }
        return builder.buildFuture();
    }
}
