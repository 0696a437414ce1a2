// Stand-in for Brigadier's LongArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record LongArgumentType(long minimum) implements ArgumentType<Long> {
    public static LongArgumentType longArg(long min) { return new LongArgumentType(min); }

    public static long getLong(CommandContext<?> context, String name) { return context.getArgument(name, Long.class); }

    public Long parse(String word) throws CommandSyntaxException {
        // Only up to 18 digits pass here; Brigadier accepts any long in range.
        if (word.matches("-?\\d{1,18}") && Long.parseLong(word) >= minimum) return Long.parseLong(word);
        throw new CommandSyntaxException("Expected a whole number of at least " + minimum + ", found " + word);
    }
}
