// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher: registers command trees and runs input against them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Input is split into words at single spaces. Each word is matched against the current node's
 * children visible to the source: a literal of that name first, else the first argument whose
 * type parses it. Error texts are Minecraft's English ones.
 */
public class CommandDispatcher<S> {
    static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";
    static final String UNKNOWN_ARGUMENT = "Incorrect argument for command";

    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    /** A second registration of the same first word replaces the first. */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Collection<? extends ArgumentBuilder<S, ?>> children = roots.values();
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = null;
        boolean first = true;
        for (String word : input.split(" ", -1)) {
            ArgumentBuilder<S, ?> node = match(children, word, source, arguments);
            if (node == null) throw new CommandSyntaxException(first ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT);
            command = node.getCommand();
            children = node.getArguments();
            first = false;
        }
        if (command == null) throw new CommandSyntaxException(UNKNOWN_COMMAND);
        return command.run(new CommandContext<>(source, arguments));
    }

    /**
     * The child that takes word, or null. When no literal matches and exactly one argument
     * rejects the word, its parse error is thrown (as Brigadier does).
     */
    private ArgumentBuilder<S, ?> match(Collection<? extends ArgumentBuilder<S, ?>> children, String word, S source,
                                        Map<String, Object> arguments) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : children) {
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) {
                return child.getRequirement().test(source) ? child : null;
            }
        }
        List<CommandSyntaxException> errors = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : children) {
            if (!(child instanceof RequiredArgumentBuilder<?, ?> argument) || !child.getRequirement().test(source)) continue;
            try {
                arguments.put(argument.getName(), argument.getType().parse(word));
                return child;
            } catch (CommandSyntaxException e) {
                errors.add(e);
            }
        }
        if (errors.size() == 1) throw errors.get(0);
        return null;
    }
}
