// Stand-in for Brigadier's CommandSyntaxException: a command input that could not be parsed or run.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;

    public CommandSyntaxException(Message message) {
        super(message.getString());
        this.message = message;
    }

    public CommandSyntaxException(String message) {
        this(() -> message);
    }

    @Override
    public String getMessage() {
        return message.getString();
    }

    public Message getRawMessage() {
        return message;
    }
}
