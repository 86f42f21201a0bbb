// Stand-in for the game's per-frame drawing context: text goes to standard output, the rest is dropped (see README).
package net.minecraft.client.gui;

import java.util.HashSet;
import java.util.Set;

import org.joml.Matrix3x2fStack;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Set<String> printed = new HashSet<>();
    private final int width;
    private final int height;

    /** The launcher keeps one for the whole run, so each text is printed once per run. */
    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    /** Draws nothing. */
    public void fill(int x1, int y1, int x2, int y2, int argb) {
    }

    /** Prints "[GUI] " and the plain text, the first time this text is drawn. */
    public void text(Font font, Component text, int x, int y, int argb) {
        String plain = text.getString();
        if (printed.add(plain)) {
            System.out.println("[GUI] " + plain);
        }
    }
}
