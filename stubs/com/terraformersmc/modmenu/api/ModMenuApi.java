// Stand-in for Mod Menu's ModMenuApi, written for this project (see README).
package com.terraformersmc.modmenu.api;

/** The {@code modmenu} entrypoint: hands Mod Menu the mod's config screen. */
public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
