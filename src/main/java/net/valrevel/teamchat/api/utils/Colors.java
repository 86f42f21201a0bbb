package net.valrevel.teamchat.api.utils;

/**
 * The sixteen chat colours, in their usual order ({@code &0} to {@code &f}).
 */
public enum Colors {
    BLACK,
    DARK_BLUE,
    DARK_GREEN,
    DARK_AQUA,
    DARK_RED,
    DARK_PURPLE,
    GOLD,
    GRAY,
    DARK_GRAY,
    BLUE,
    GREEN,
    AQUA,
    RED,
    LIGHT_PURPLE,
    YELLOW,
    WHITE
}
