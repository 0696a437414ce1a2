// Stand-in for Brigadier's argument builders, which are also the command tree's nodes.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.function.Predicate;

public class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type;  // null for a literal
    private final List<ArgumentBuilder<S>> arguments = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;
    private SuggestionProvider<S> suggestionsProvider;

    private ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public static <S> ArgumentBuilder<S> literal(String name) { return new ArgumentBuilder<>(name, null); }

    public static <S> ArgumentBuilder<S> argument(String name, ArgumentType<?> type) { return new ArgumentBuilder<>(name, type); }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> argument) { arguments.add(argument); return this; }

    public ArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }

    public ArgumentBuilder<S> suggests(SuggestionProvider<S> provider) { this.suggestionsProvider = provider; return this; }

    public Command<S> getCommand() { return command; }

    public ArgumentBuilder<S> next(String word, CommandContext<S> context) throws CommandSyntaxException {
        for (ArgumentBuilder<S> child : arguments) {
            // Takes the first child in order whose requirement passes and that is an argument or a
            // matching literal, and a parse failure throws at once; Brigadier prefers a matching
            // literal over arguments and reports failures through its parse results.
            if (child.requirement.test(context.getSource()) && (child.type != null || word.equals(child.name))) {
                if (child.type != null) context.withArgument(child.name, child.type.parse(word));
                return child;
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command: " + word);
    }

    public void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
        for (ArgumentBuilder<S> child : arguments) {
            if (child.suggestionsProvider != null) child.suggestionsProvider.getSuggestions(context, builder);
        }
    }
}
