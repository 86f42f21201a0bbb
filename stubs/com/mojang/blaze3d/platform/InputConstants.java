// Stand-in for the game's keyboard queries: there is no keyboard (see README).
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    /** Always false. */
    public static boolean isKeyDown(Window window, int key) {
        return false;
    }
}
