// Stand-in for the game window: there is none, only a fixed GUI size (see README).
package com.mojang.blaze3d.platform;

public class Window {
    /** Host side: the scaled GUI width the launcher draws with. */
    public int guiWidth() {
        return 427;
    }

    /** Host side: the scaled GUI height the launcher draws with. */
    public int guiHeight() {
        return 240;
    }
}
