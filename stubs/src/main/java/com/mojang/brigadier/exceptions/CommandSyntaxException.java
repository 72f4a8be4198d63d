// Stand-in for Mojang's brigadier (not the real library): the error thrown for bad command input, with optional position.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final String message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) { this(message, null, -1); }

    public CommandSyntaxException(String message, String input, int cursor) {
        // Stack traces are never filled in here, whereas brigadier records them unless its
        // ENABLE_COMMAND_STACK_TRACES flag is off.
        super(message, null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    public static CommandSyntaxException unknownCommand(String input, int cursor) {
        return new CommandSyntaxException("Unknown command", input, cursor);
    }

    public static CommandSyntaxException incompleteCommand(String input, int cursor) {
        return new CommandSyntaxException("Unknown or incomplete command, see below for error", input, cursor);
    }

    public static CommandSyntaxException incorrectArgument(String input, int cursor) {
        return new CommandSyntaxException("Incorrect argument for command", input, cursor);
    }

    public static CommandSyntaxException expectedSeparator(String input, int cursor) {
        return new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", input, cursor);
    }

    @Override
    public String getMessage() {
        if (input == null || cursor < 0) return message;
        int end = Math.min(cursor, input.length());
        // Brigadier puts "..." before the ten-character excerpt when earlier input is cut off;
        // this stub does not.
        return message + " at position " + cursor + ": " + input.substring(Math.max(0, end - 10), end) + "<--[HERE]";
    }

    public Message getRawMessage() { return () -> message; }
    /** The input being parsed, or null if unknown. */
    public String getInput() { return input; }
    /** The error position in the input, or -1 if unknown. */
    public int getCursor() { return cursor; }
}
