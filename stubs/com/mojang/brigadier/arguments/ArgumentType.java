// Stand-in for Brigadier's ArgumentType: turns the typed text of an argument into a value (see README).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {

    /** Parses one word, or for a greedy type the rest of the line; {@code text} is never empty. */
    T parse(String text) throws CommandSyntaxException;

    /** True if this type takes the rest of the line, spaces included, instead of one word. */
    default boolean isGreedy() {
        return false;
    }
}
