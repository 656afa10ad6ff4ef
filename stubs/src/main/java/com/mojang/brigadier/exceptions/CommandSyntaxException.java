// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException: a command that cannot be parsed.
package com.mojang.brigadier.exceptions;

/** Carries the message only (the real one also keeps the input and cursor). */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
