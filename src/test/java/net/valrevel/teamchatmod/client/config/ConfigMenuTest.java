/*
 * Checks that saving the config screen writes an edited token and pin into the auth config, both
 * in memory and in its JSON file. Setup runs once: it points config storage at a fresh temp
 * directory, loads both configs and starts the connection manager before any screen is built.
 */
package net.valrevel.teamchatmod.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ConfigScreen;
import net.valrevel.teamchat.client.ws.ConnectionManager;
import net.valrevel.teamchatmod.client.impl.FabricClientProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigMenuTest {
    private static Path configDir;

    @BeforeAll
    static void load() throws Exception {
        configDir = Files.createTempDirectory("teamchat-config");
        // Set before the loads so the auth file the test reads back is written under the temp
        // directory.
        System.setProperty("standin.configDir", configDir.toString());
        ClientAuthConfig.loadConfig();
        ConfigManager.loadConfig();
        ConnectionManager.init(new FabricClientProvider());
    }

    /**
     * Finds an entry by its on-screen label; the unchecked cast means T must match that entry's
     * value type.
     */
    @SuppressWarnings("unchecked")
    private static <T> void set(ConfigScreen screen, String label, T value) {
        ((AbstractConfigListEntry<T>) screen.find(label)).setValue(value);
    }

    @Test
    void savingTheScreenStoresTheEditedTokenAndPinInTheirPlaces() throws Exception {
        ConfigScreen screen = (ConfigScreen) ConfigMenu.create(null);
        set(screen, "Team Chat Token", "tok-1");
        set(screen, "Team Chat Pin", "9999");
        screen.saveAll();
        assertEquals("tok-1", ClientAuthConfig.configData.token);
        assertEquals("9999", ClientAuthConfig.configData.pin);
        String saved = Files.readString(configDir.resolve("teamchat-auth.json"));
        assertTrue(saved.contains("\"token\": \"tok-1\"") && saved.contains("\"pin\": \"9999\""), saved);
        // The other config keeps its teamchat alias after the save.
        assertTrue(ConfigManager.configData.teamChatCommandAliases.contains("teamchat"));
    }
}
