// Stand-in for Brigadier's CommandSyntaxException: a command line that does not parse (see README).
package com.mojang.brigadier.exceptions;

/** The message is meant for the player, e.g. {@code Unknown command: teamchat foo}. */
public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(String message) {
        super(message);
    }
}
