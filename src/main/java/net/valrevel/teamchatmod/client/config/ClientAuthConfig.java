package net.valrevel.teamchatmod.client.config;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The player's Team Chat credentials, stored as JSON in Fabric's config directory, apart from the
 * other settings.
 */
public class ClientAuthConfig {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("teamchat-auth.json");
    public static ConfigData configData = new ConfigData();

    public static class ConfigData {
        public String token = "";
        public String pin = "";
        public String sessionCode = "";
    }

    public static synchronized void loadConfig() {
        configData = ConfigManager.load(FILE, ConfigData.class, new ConfigData());
    }

    /** May run on the socket thread as well as the game thread. */
    public static synchronized void saveConfig() {
        ConfigManager.save(FILE, configData);
    }
}
