// Stand-in for Brigadier's ArgumentBuilder: a command tree node under construction (see README).
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.brigadier.Command;

/**
 * A node with its children and optional executor. The builders double as the dispatcher's tree,
 * so the getters below are for {@code CommandDispatcher}.
 */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {

    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    ArgumentBuilder() {
    }

    /**
     * Adds a copy of {@code child}, so later changes to it are not seen here. A child of the same
     * kind and name that is already here is merged with it instead (see {@link #mergeFrom}).
     */
    public T then(ArgumentBuilder<S, ?> child) {
        for (ArgumentBuilder<S, ?> existing : children) {
            if (existing.getClass() == child.getClass() && existing.getName().equals(child.getName())) {
                existing.mergeFrom(child);
                return self();
            }
        }
        ArgumentBuilder<S, ?> copy = child.blank();
        copy.mergeFrom(child);
        children.add(copy);
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    /** The literal's text, or the argument's name. */
    public abstract String getName();

    /** The executor, or null if this node cannot end a command. */
    public Command<S> getCommand() {
        return command;
    }

    /** The children in the order they were first added. */
    public List<ArgumentBuilder<S, ?>> getChildren() {
        return Collections.unmodifiableList(children);
    }

    /** A node of the same kind, name and type, without executor or children. */
    abstract ArgumentBuilder<S, ?> blank();

    /** Takes {@code other}'s executor if it has one, and merges its children in recursively. */
    void mergeFrom(ArgumentBuilder<S, ?> other) {
        if (other.command != null) {
            command = other.command;
        }
        for (ArgumentBuilder<S, ?> child : other.children) {
            then(child);
        }
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
