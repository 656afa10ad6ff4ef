// Stand-in for Brigadier's com.mojang.brigadier.arguments.StringArgumentType: one unquoted word.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Only word(): letters, digits and _ - . + ("hard_v2" parses; "a/b" does not, as Brigadier stops
 * at the slash).
 */
public class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        if (word.isEmpty()) throw new CommandSyntaxException("Expected string");
        if (!word.matches("[0-9A-Za-z_.+-]+")) throw new CommandSyntaxException("Incorrect argument for command");
        return word;
    }
}
