// Stand-in for the game's per-frame drawing context: text goes to standard output, the rest is dropped (see README).
package net.minecraft.client.gui;

import java.util.LinkedHashSet;
import java.util.Set;

import org.joml.Matrix3x2fStack;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private Set<String> shown = new LinkedHashSet<>();
    private Set<String> drawn = new LinkedHashSet<>();
    private final int width;
    private final int height;

    /** The launcher keeps one for the whole run and ends each frame with {@link #endFrame()}. */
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

    /** Prints "[GUI] " and the plain text when it comes into view: drawn now, not in the frame before. */
    public void text(Font font, Component text, int x, int y, int argb) {
        String plain = text.getString();
        if (drawn.add(plain) && !shown.contains(plain)) {
            System.out.println("[GUI] " + plain);
        }
    }

    /** Host side: prints "[GUI gone] " and the texts of the last frame that this one no longer drew, joined by " | ". */
    public void endFrame() {
        shown.removeAll(drawn);
        if (!shown.isEmpty()) System.out.println("[GUI gone] " + String.join(" | ", shown));
        shown = drawn;
        drawn = new LinkedHashSet<>();
    }
}
