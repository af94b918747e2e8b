// Stand-in for brigadier: the error thrown when command text cannot be parsed or an argument matches nothing.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
