// Stand-in for Brigadier's Suggestions: the completions offered for the word being typed (see README).
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {

    private final List<String> list;

    Suggestions(List<String> list) {
        this.list = List.copyOf(list);
    }

    /** The suggested texts, in the order they were suggested. */
    public List<String> getList() {
        return list;
    }

    @Override
    public String toString() {
        return list.toString();
    }
}
