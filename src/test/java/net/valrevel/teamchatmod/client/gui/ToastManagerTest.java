/*
 * Drives toasts through the HUD element and after-screen hook that ToastManager.init registers,
 * recording where each text is drawn. Positions are checked on a 400 by 240 GUI, first on the HUD
 * and then with a screen open. The tests also cover how long a toast stays up and how text wraps
 * and sizes a toast.
 */
package net.valrevel.teamchatmod.client.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.valrevel.teamchatmod.client.gui.ToastMessage.SlideDirection;
import net.valrevel.teamchatmod.client.gui.ToastMessage.ToastOptions;
import net.valrevel.teamchatmod.client.gui.ToastMessage.ToastPosition;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Toasts drawn through ToastManager's own HUD element and screen hook on a 400 x 240 GUI (6 px a character). */
class ToastManagerTest {
    /** Where each text was drawn. */
    private static final class Frame extends GuiGraphicsExtractor {
        /**
         * Keyed by the drawn string, so a repeated text keeps only its last position.
         */
        final Map<String, int[]> at = new HashMap<>();

        Frame() {
            super(400, 240);
        }

        @Override
        public void text(Font font, Component text, int x, int y, int argb) {
            at.put(text.getString(), new int[] {x, y});
        }
    }

    @BeforeAll
    static void init() {
        ToastManager.init();
    }

    private static Frame hud() {
        Frame frame = new Frame();
        // Renders one frame by calling every registered HUD element on a fresh Frame.
        HudElementRegistry.elements().forEach(element -> element.extractRenderState(frame, new DeltaTracker()));
        return frame;
    }

    private static ToastOptions still(ToastPosition position) {
        // No slide, zero outer durations and a long middle one keep the toast in place at its
        // corner.
        return ToastOptions.defaults().position(position).slide(SlideDirection.NONE).durations(0, 10_000, 0);
    }

    @Test
    void toastsStackPerCornerOnTheHudAndOverAnOpenScreen() {
        ToastManager.show("&aolder", still(ToastPosition.TOP_RIGHT));
        ToastManager.show("newer\nsecond line", still(ToastPosition.TOP_RIGHT));
        ToastManager.show("low", still(ToastPosition.BOTTOM_LEFT));
        ToastManager.show("lower", still(ToastPosition.BOTTOM_LEFT));
        Frame hud = hud();
        // The newest is nearest its corner: 10 px margin, 10 px padding, 5 px between toasts; 120 px minimum width.
        assertArrayEquals(new int[] {400 - 10 - 120 + 10, 10 + 10}, hud.at.get("newer"));
        // The second line sits one 10 px line height below the first.
        assertArrayEquals(new int[] {400 - 10 - 120 + 10, 10 + 10 + 10}, hud.at.get("second line"));
        // y = 65 is the top margin 10, plus the newer toast's 40 px height (two lines and 20
        // padding), plus the 5 px gap and 10 padding.
        assertArrayEquals(new int[] {400 - 10 - 120 + 10, 10 + 40 + 5 + 10}, hud.at.get("older"));
        // Bottom-left stacks upward: x = 10 margin + 10 padding, and y = 210 for a one-line toast
        // 30 px tall.
        assertArrayEquals(new int[] {20, 240 - 10 - 30 + 10}, hud.at.get("lower"));
        // The older one sits a gap and a toast higher, at y = 165.
        assertArrayEquals(new int[] {20, 240 - 10 - 30 - 5 - 30 + 10}, hud.at.get("low"));

        Screen screen = new Screen(Component.literal("Any")) {};
        Minecraft.getInstance().setScreenAndShow(screen);
        try {
            // With a screen open the HUD element draws no toasts, and the screen hook draws them
            // instead.
            assertFalse(hud().at.containsKey("newer"));
            Frame over = new Frame();
            ScreenEvents.afterExtract(screen).invokers().forEach(hook -> hook.afterExtract(screen, over, 0, 0, 0));
            assertArrayEquals(hud.at.get("older"), over.at.get("older"));
        } finally {
            // Restores the no-screen state so later tests see toasts on the HUD again.
            Minecraft.getInstance().setScreenAndShow(null);
        }
    }

    @Test
    void aToastGoesAfterItsDurations() throws InterruptedException {
        ToastManager.show("brief", ToastOptions.defaults().durations(20, 30, 20));
        assertTrue(hud().at.containsKey("brief"));
        // 150 ms outlasts the three durations, which add up to 70.
        Thread.sleep(150);
        assertFalse(hud().at.containsKey("brief"));
    }

    @Test
    void textWrapsAt220VisiblePixelsAndCodesTakeNoRoom() {
        // 36 characters fit a line. The second line holds codes before its 35 visible characters.
        String codes = "&6".repeat(8) + "&#12ab9F";
        ToastMessage soft = new ToastMessage("x".repeat(30) + " " + codes + "y".repeat(10) + " " + "z".repeat(24));
        // The line breaks at the space before the codes, and two lines of 10 plus 20 padding give
        // 40.
        assertEquals(2 * 10 + 20, soft.getHeight());
        // The widest line is the second, with 35 visible characters; the codes add no width.
        assertEquals(35 * 6 + 20, soft.getWidth());
        // Without a space the overflowing character starts the next line.
        ToastMessage hard = new ToastMessage("&e" + "w".repeat(50));
        assertEquals(2 * 10 + 20, hard.getHeight());
        // The first line is 36 w's, 216 px, plus 20 padding; the other 14 go to line two.
        assertEquals(36 * 6 + 20, hard.getWidth());
    }
}
