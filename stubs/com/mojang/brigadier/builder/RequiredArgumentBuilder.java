// Stand-in for Brigadier's RequiredArgumentBuilder: a node that parses a named argument (see README).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {

    private final String name;
    private ArgumentType<?> type;
    private SuggestionProvider<S> suggestionsProvider;

    private RequiredArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    /** Completions offered while this argument is typed; they are hints, any parsable text is accepted. */
    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> provider) {
        this.suggestionsProvider = provider;
        return this;
    }

    @Override
    public String getName() {
        return name;
    }

    public ArgumentType<?> getType() {
        return type;
    }

    /** The provider set by {@link #suggests}, or null. */
    public SuggestionProvider<S> getSuggestionsProvider() {
        return suggestionsProvider;
    }

    @Override
    RequiredArgumentBuilder<S, T> blank() {
        return new RequiredArgumentBuilder<>(name, type);
    }

    /** As for any node; a same-named argument also takes the later type and provider. */
    @Override
    @SuppressWarnings("unchecked")
    void mergeFrom(ArgumentBuilder<S, ?> other) {
        if (other instanceof RequiredArgumentBuilder) {
            RequiredArgumentBuilder<S, ?> argument = (RequiredArgumentBuilder<S, ?>) other;
            type = argument.type;
            if (argument.suggestionsProvider != null) {
                suggestionsProvider = argument.suggestionsProvider;
            }
        }
        super.mergeFrom(other);
    }
}
