// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = ArgumentBuilder.literal("");

    public void register(ArgumentBuilder<S> command) { root.then(command); }

    /**
     * Unlike Brigadier, whose parse keeps errors in its result, this stub throws on the first
     * unmatched word and leaves the text after the last space unparsed.
     */
    public ParseResults<S> parse(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        int start = input.lastIndexOf(' ') + 1;
        ArgumentBuilder<S> node = root;
        for (String word : input.substring(0, start).trim().split(" +")) {
            if (!word.isEmpty()) node = node.next(word, context);
        }
        return new ParseResults<>(context, node, input, start);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input + " ", source);
        if (parse.node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return parse.node.getCommand().run(parse.context);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) throws CommandSyntaxException {
        SuggestionsBuilder builder = new SuggestionsBuilder(parse.input, parse.start);
        parse.node.listSuggestions(parse.context, builder);
        return builder.buildFuture();
    }

    // Stand-in for Brigadier's ParseResults
    public record ParseResults<S>(CommandContext<S> context, ArgumentBuilder<S> node, String input, int start) {
    }
}
