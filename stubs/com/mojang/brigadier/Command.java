// Stand-in for Brigadier's Command: the executor attached to a command node (see README).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface Command<S> {

    /** Runs the command; the result is what {@link CommandDispatcher#execute} returns. */
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
