/*
 * Lets Mod Menu open ConfigMenu's screen, passing the current screen as its parent.
 */
package net.valrevel.teamchatmod.client.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ConfigMenu::create;
    }
}
