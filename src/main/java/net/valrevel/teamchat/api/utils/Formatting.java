package net.valrevel.teamchat.api.utils;

/**
 * Basic text formatting / styling support. A formatting defines how text should be rendered.
 */
public enum Formatting {
    /** Anything after this formatting applies should make text obfuscated. */
    OBFUSCATED,
    /** Anything after this formatting applies should make text bold. */
    BOLD,
    /** Anything after this formatting applies should strikethrough text. */
    STRIKETHROUGH,
    /** Anything after this formatting applies should make text underlined. */
    UNDERLINE,
    /** Anything after this formatting applies should make text italicized. */
    ITALIC,
    /** Anything after this formatting applies should make text reset any previous formattings. */
    RESET
}
