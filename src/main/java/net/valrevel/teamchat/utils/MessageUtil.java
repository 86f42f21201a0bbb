package net.valrevel.teamchat.utils;

import java.text.Normalizer;

import org.jetbrains.annotations.Nullable;

/**
 * Utility class for cleaning and normalizing chat messages.
 *
 * <p>It provides both basic sanitization (removing control characters,
 * zero-width chars, and trimming) and more advanced normalization
 * (Unicode NFKC normalization and optional whitespace collapsing)</p>
 */
public final class MessageUtil {

    /**
     * Static helpers only, so instances are never created.
     */
    private MessageUtil() {}

    /**
     * Cleans a message string for basic chat usage:
     * <ul>
     *     <li>Trims leading/trailing whitespace</li>
     *     <li>Removes zero-width and invisible characters</li>
     *     <li>Strips Unicode control characters</li>
     *     <li>Truncates the message to the given max length</li>
     * </ul>
     *
     * @param s         Raw input string (may be {@code null})
     * @param maxLength Maximum allowed length of the message
     * @return Cleaned string, or {@code null} if input was blank after cleaning
     */
    @Nullable
    public static String cleanBasic(@Nullable String s, int maxLength) {
        // A null input stays null, as blank input does after cleaning.
        if (s == null) return null;

        // Trim whitespace
        s = s.trim();

        // Remove common invisible/zero-width characters:
        //  - U+200B Zero Width Space
        //  - U+200C Zero Width Non-Joiner
        //  - U+2060 Word Joiner
        //  - U+FEFF Zero Width No-Break Space
        s = s.replace("\u200B", "")
                .replace("\u200C", "")
                .replace("\u2060", "")
                .replace("\uFEFF", "");

        // Remove Unicode control characters (Cc), then trim what they and the invisible
        // characters left at the edges
        s = s.replaceAll("\\p{Cc}", "").trim();

        // Enforce max length
        if (s.length() > maxLength) s = s.substring(0, maxLength);

        // Return null if message ended up blank after cleaning
        return s.isBlank() ? null : s;
    }

    /**
     * Cleans a message string using {@link #cleanBasic(String, int)} with no length limit.
     *
     * @param s Raw input string (may be {@code null})
     * @return Cleaned string, or {@code null} if input was blank after cleaning
     */
    @Nullable
    public static String cleanBasic(@Nullable String s) {
        return cleanBasic(s, Integer.MAX_VALUE);
    }

    /**
     * Normalizes a message using Unicode NFKC:
     * <ul>
     *     <li>Calls {@link #cleanBasic(String, int)} first</li>
     *     <li>Applies {@link Normalizer.Form#NFKC} normalization</li>
     * </ul>
     *
     * @param s         Raw input string (may be {@code null})
     * @param maxLength Maximum allowed length of the message
     * @return Normalized string, or {@code null} if input was blank
     */
    @Nullable
    public static String normalizeNfkc(@Nullable String s, int maxLength) {
        // Truncation happens before NFKC, so the result can exceed maxLength. For example, U+FB01
        // (one char) expands to "fi" (two).
        s = cleanBasic(s, maxLength);
        if (s == null) return null;

        s = Normalizer.normalize(s, Normalizer.Form.NFKC);
        // Blank is checked again because NFKC may turn a non-blank char, such as U+00A0, into a
        // plain space.
        return s.isBlank() ? null : s;
    }

    /**
     * Cleans a message and collapses consecutive whitespace into a single space:
     * <ul>
     *     <li>Calls {@link #cleanBasic(String, int)} first</li>
     *     <li>Replaces multiple spaces/whitespace with a single space</li>
     *     <li>Trims leading/trailing whitespace again</li>
     * </ul>
     *
     * @param s         Raw input string (may be {@code null})
     * @param maxLength Maximum allowed length of the message
     * @return Cleaned string with normalized whitespace, or {@code null} if blank
     */
    @Nullable
    public static String normalizeWhitespace(@Nullable String s, int maxLength) {
        s = cleanBasic(s, maxLength);
        if (s == null) return null;

        // Without UNICODE_CHARACTER_CLASS, \s matches only ASCII whitespace. Tabs and newlines are
        // already gone as Cc, so this mostly squeezes runs of spaces: "a   b" becomes "a b".
        s = s.replaceAll("\\s+", " ").trim();
        return s.isBlank() ? null : s;
    }
}
