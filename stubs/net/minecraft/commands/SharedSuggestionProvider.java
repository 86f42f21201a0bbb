// Stand-in for the game's suggestion helpers: only the substring match (see README).
package net.minecraft.commands;

public interface SharedSuggestionProvider {
    /** True when the candidate, or any part of it after a '_', starts with the input. */
    static boolean matchesSubStr(String input, String candidate) {
        for (int start = 0; start >= 0; ) {
            if (candidate.startsWith(input, start)) {
                return true;
            }
            int separator = candidate.indexOf('_', start);
            start = separator < 0 ? -1 : separator + 1;
        }
        return false;
    }
}
