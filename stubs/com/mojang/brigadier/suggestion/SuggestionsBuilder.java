// Stand-in for Brigadier's SuggestionsBuilder: collects completions for a partly typed word (see README).
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {

    private final String remaining;
    private final List<String> suggestions = new ArrayList<>();

    /** {@code remaining} is the text typed so far for the word being completed. */
    public SuggestionsBuilder(String remaining) {
        this.remaining = remaining;
    }

    public String getRemaining() {
        return remaining;
    }

    public SuggestionsBuilder suggest(String text) {
        suggestions.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(suggestions));
    }
}
