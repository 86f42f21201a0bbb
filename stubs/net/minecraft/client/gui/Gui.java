// Stand-in for the game's GUI state: the HUD and the open screen (see README).
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public final Hud hud = new Hud();
    private volatile Screen screen;

    /** The open screen, or null. */
    public Screen screen() {
        return screen;
    }

    /** Host side: called by Minecraft.setScreenAndShow. */
    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public static class Hud {
        /** Never hidden here. */
        public boolean isHidden() {
            return false;
        }
    }
}
