// Stand-in for the game's chat codes: the 16 colours and the formats (see README).
package net.minecraft;

public enum ChatFormatting {
    BLACK('0', 0x000000),
    DARK_BLUE('1', 0x0000AA),
    DARK_GREEN('2', 0x00AA00),
    DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000),
    DARK_PURPLE('5', 0xAA00AA),
    GOLD('6', 0xFFAA00),
    GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555),
    BLUE('9', 0x5555FF),
    GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555),
    LIGHT_PURPLE('d', 0xFF55FF),
    YELLOW('e', 0xFFFF55),
    WHITE('f', 0xFFFFFF),
    OBFUSCATED('k', null),
    BOLD('l', null),
    STRIKETHROUGH('m', null),
    UNDERLINE('n', null),
    ITALIC('o', null),
    RESET('r', null);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    /** The entry for a code character, either case; null for any other character. */
    public static ChatFormatting getByCode(char code) {
        char lower = Character.toLowerCase(code);
        for (ChatFormatting formatting : values()) {
            if (formatting.code == lower) {
                return formatting;
            }
        }
        return null;
    }

    public boolean isColor() {
        return color != null;
    }

    /** The RGB colour, or null for a format or reset. */
    public Integer getColor() {
        return color;
    }
}
