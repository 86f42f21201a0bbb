// Stand-in for Fabric's ids of the game's own HUD elements (see README).
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

public final class VanillaHudElements {
    public static final Identifier SUBTITLES = Identifier.fromNamespaceAndPath("minecraft", "subtitles");

    private VanillaHudElements() {}
}
