// Stand-in for Fabric's HUD element registry: the host draws the elements in registration order (see README).
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

    private HudElementRegistry() {}

    /** There are no vanilla elements here, so beforeThis only names the intended place. */
    public static synchronized void attachElementAfter(Identifier beforeThis, Identifier id, HudElement element) {
        if (ELEMENTS.putIfAbsent(id, element) != null) {
            throw new IllegalArgumentException("HUD element already registered: " + id);
        }
    }

    /** Host side: the registered elements, in registration order. */
    public static synchronized List<HudElement> elements() {
        return List.copyOf(ELEMENTS.values());
    }
}
