/*
 * Keeps one list of pending toasts per ToastPosition and draws them in two places: as a HUD
 * element when no screen is open, and after each screen's own rendering when one is. show pushes
 * each new toast to the front of its position's list. renderAll drops expired toasts, then stacks
 * the rest outward from their corner, so the newest toast sits nearest the corner. init must be
 * called for anything to be drawn; show alone only queues.
 */
package net.valrevel.teamchatmod.client.gui;

import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.valrevel.teamchat.TeamChatAPI;

public class ToastManager {

    /**
     * CopyOnWriteArrayList lets show add toasts while renderAll iterates over or prunes a list,
     * without a ConcurrentModificationException. Every position gets its list in the static block,
     * so TOASTS.get never returns null here.
     */
    private static final EnumMap<ToastMessage.ToastPosition, List<ToastMessage>> TOASTS = new EnumMap<>(ToastMessage.ToastPosition.class);

    static {
        for (ToastMessage.ToastPosition pos : ToastMessage.ToastPosition.values()) {
            TOASTS.put(pos, new CopyOnWriteArrayList<>());
        }
    }

    public static void init() {
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.SUBTITLES,
                Identifier.fromNamespaceAndPath("teamchat", "toast_hud"),
                (context, tickCounter) -> {
                    Minecraft mc = Minecraft.getInstance();
                    // Skipping when a screen is open avoids drawing twice, since the screen
                    // listener below draws in that case. Hiding the HUD also hides the toasts.
                    if (mc.gui.hud.isHidden() || mc.gui.screen() != null){
                        return;
                    }

                    try {
                        renderAll(context);
                    } catch (Exception e){
                        TeamChatAPI.LOGGER.error(e.getMessage());
                    }
                }
        );

        // Each screen initialisation registers an after-extract listener on that screen, which
        // draws the toasts over it. Pushing and popping the matrix keeps any pose change from
        // leaking into later drawing.
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> ScreenEvents.afterExtract(screen).register((scr, context, mouseX, mouseY, delta) -> {
            try {
                context.pose().pushMatrix();
                context.pose().translate(0.0F, 0.0F);
                renderAll(context);
                context.pose().popMatrix();
            } catch (Exception e) {
                TeamChatAPI.LOGGER.error(e.getMessage());
            }
        }));
    }

    public static void show(String text) {
        show(text, ToastMessage.ToastOptions.defaults());
    }

    public static void show(String text, ToastMessage.ToastOptions options) {
        ToastMessage toast = new ToastMessage(text, options);
        TOASTS.get(toast.getPosition()).add(0, toast);
    }

    private static void renderAll(GuiGraphicsExtractor ctx) {

        int screenWidth = ctx.guiWidth();
        int screenHeight = ctx.guiHeight();

        for (ToastMessage.ToastPosition position : ToastMessage.ToastPosition.values()) {

            List<ToastMessage> list = TOASTS.get(position);
            if (list.isEmpty()){
                continue;
            }

            // Expiry is checked only while rendering, so an expired toast stays queued until the
            // next frame that draws.
            list.removeIf(ToastMessage::isExpired);
            if (list.isEmpty()){
                continue;
            }

            int marginX = 10;
            int marginY = 10;
            int spacing = 5;

            switch (position) {

                case TOP_RIGHT:

                    // Top corners stack downward: each toast is drawn at y, and the next one
                    // starts below it by its height plus spacing. Right-aligned toasts put their
                    // right edge marginX from the screen edge; for example, screen width 320 and
                    // toast width 100 give x = 210.
                    int y = marginY;

                    for (ToastMessage toast : list) {

                        int w = toast.getWidth();
                        int x = screenWidth - marginX - w;

                        toast.render(ctx, x, y);
                        y += toast.getHeight() + spacing;

                    }
                    break;

                case TOP_LEFT:

                    y = marginY;

                    for (ToastMessage toast : list) {

                        int x = marginX;

                        toast.render(ctx, x, y);
                        y += toast.getHeight() + spacing;

                    }
                    break;

                case BOTTOM_RIGHT:

                    // Bottom corners stack upward: y starts at the bottom margin, and each toast
                    // first moves up by its own height. With screen height 240 and toasts 20 high,
                    // the first is drawn at y = 210 and the second at y = 185.
                    y = screenHeight - marginY;

                    for (ToastMessage toast : list) {

                        int h = toast.getHeight();
                        int w = toast.getWidth();

                        y -= h;

                        int x = screenWidth - marginX - w;

                        toast.render(ctx, x, y);
                        y -= spacing;

                    }
                    break;

                case BOTTOM_LEFT:

                    y = screenHeight - marginY;

                    for (ToastMessage toast : list) {

                        int h = toast.getHeight();
                        y -= h;

                        int x = marginX;

                        toast.render(ctx, x, y);
                        y -= spacing;

                    }
                    break;
            }
        }
    }
}
