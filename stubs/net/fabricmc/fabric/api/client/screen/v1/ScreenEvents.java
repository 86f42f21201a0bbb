// Stand-in for Fabric's screen events (see README).
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenEvents {
    /** Fired by Minecraft.setScreenAndShow for each screen it opens. */
    public static final Event<AfterInit> AFTER_INIT = new Event<>();

    private static final Map<Screen, Event<AfterExtract>> AFTER_EXTRACT = Collections.synchronizedMap(new WeakHashMap<>());

    private ScreenEvents() {}

    /** The screen's own event, fired by the host after it draws that screen. */
    public static Event<AfterExtract> afterExtract(Screen screen) {
        return AFTER_EXTRACT.computeIfAbsent(Objects.requireNonNull(screen), s -> new Event<>());
    }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface AfterExtract {
        void afterExtract(Screen screen, GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta);
    }
}
