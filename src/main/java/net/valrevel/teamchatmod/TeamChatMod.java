/*
 * Fabric common entry point whose initialization hook performs no work.
 */
package net.valrevel.teamchatmod;

import net.fabricmc.api.ModInitializer;

public class TeamChatMod implements ModInitializer {

    @Override
    public void onInitialize() {
    }
}
