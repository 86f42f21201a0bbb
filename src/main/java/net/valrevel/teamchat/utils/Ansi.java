package net.valrevel.teamchat.utils;

/**
 * ANSI colour helpers for console output.
 */
public final class Ansi {
    private static final String RESET = "\u001b[0m";

    private Ansi() {}

    /**
     * {@code true} only when output goes to an interactive terminal that understands ANSI codes.
     */
    public static boolean isSupported() {
        String term = System.getenv("TERM");
        return System.console() != null && term != null && !term.isBlank() && !term.equals("dumb");
    }

    /**
     * Wraps {@code text} in {@code code} and a reset when {@code enabled}; otherwise returns it unchanged.
     */
    public static String wrap(String code, String text, boolean enabled) {
        return enabled ? code + text + RESET : text;
    }
}
