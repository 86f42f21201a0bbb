// Stand-in for the game's font: a fixed-width measure (see README).
package net.minecraft.client.gui;

public class Font {
    /** 6 pixels per character. */
    public int width(String text) {
        return text.length() * 6;
    }
}
