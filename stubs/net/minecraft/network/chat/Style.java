// Stand-in for a text style: an immutable value (see README).
package net.minecraft.network.chat;

/** A null colour means none set. */
public record Style(TextColor color, boolean bold, boolean italic, boolean underlined, boolean strikethrough,
        boolean obfuscated) {
    /**
     * Flags are plain booleans here, false when unset; the game's Style uses nullable Booleans,
     * null meaning inherited.
     */
    public static final Style EMPTY = new Style(null, false, false, false, false, false);

    public Style withColor(TextColor color) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    public Style withBold(boolean bold) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    public Style withItalic(boolean italic) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    public Style withUnderlined(boolean underlined) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    public Style withStrikethrough(boolean strikethrough) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    public Style withObfuscated(boolean obfuscated) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated);
    }
}
