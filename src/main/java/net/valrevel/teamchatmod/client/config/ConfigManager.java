/*
 * Loads and saves the mod's settings as pretty-printed JSON through one shared Gson instance.
 * loadConfig swaps the public static configData for a freshly read object, and saveConfig writes
 * whatever that object holds at the time. The package-private load and save are also used by
 * ClientAuthConfig for its own file, so both files share the same fallback: a missing, empty or
 * unparsable file is replaced on disk by the defaults passed in.
 */
package net.valrevel.teamchatmod.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.valrevel.teamchat.TeamChatAPI;

/**
 * The mod's settings, stored as JSON in Fabric's config directory.
 */
public class ConfigManager {
    /**
     * Pretty printing keeps the file readable and editable by hand; one instance serves both
     * reading and writing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("teamchat.json");
    /**
     * loadConfig assigns a new object here, so a reference read before a reload keeps pointing at
     * the old settings.
     */
    public static ConfigData configData = new ConfigData();

    /**
     * Gson builds this through its no-argument constructor, so a key missing from the JSON keeps
     * the initial value written below rather than becoming null or false.
     */
    public static class ConfigData {
        public boolean useDevServer = false;
        public boolean toggleTeamChatMessages = false;
        /**
         * Copying into an ArrayList keeps the loaded list mutable, since List.of alone would be
         * immutable; by default only this list starts with one entry, "teamchat", and every other
         * alias list starts empty.
         */
        public List<String> teamChatCommandAliases = new ArrayList<>(List.of("teamchat"));
        public List<String> connectionCommandAliases = new ArrayList<>();
        public List<String> loginCommandAliases = new ArrayList<>();
        public List<String> createCommandAliases = new ArrayList<>();
        public List<String> joinCommandAliases = new ArrayList<>();
        public List<String> joinCodeCommandAliases = new ArrayList<>();
        public List<String> awayCommandAliases = new ArrayList<>();
        public List<String> leaveCommandAliases = new ArrayList<>();
        public List<String> disbandCommandAliases = new ArrayList<>();
        public List<String> returnCommandAliases = new ArrayList<>();
        public List<String> switchCommandAliases = new ArrayList<>();
        public List<String> labelCommandAliases = new ArrayList<>();
        public List<String> messageCommandAliases = new ArrayList<>();
        public List<String> dmCommandAliases = new ArrayList<>();
        public List<String> dmReplyCommandAliases = new ArrayList<>();
        public List<String> configCommandAliases = new ArrayList<>();
        public List<String> onlineCommandAliases = new ArrayList<>();
        public List<String> membersCommandAliases = new ArrayList<>();
        public List<String> kickCommandAliases = new ArrayList<>();
        public List<String> newJoinCodeCommandAliases = new ArrayList<>();
        public List<String> publicCommandAliases = new ArrayList<>();
        public List<String> privateCommandAliases = new ArrayList<>();
        public List<String> toggleCommandAliases = new ArrayList<>();
        public List<String> openCommandAliases = new ArrayList<>();
        public List<String> closeCommandAliases = new ArrayList<>();
        public List<String> hiddenCommandAliases = new ArrayList<>();
        public List<String> muteCommandAliases = new ArrayList<>();
        public List<String> unmuteCommandAliases = new ArrayList<>();
        public List<String> promoteCommandAliases = new ArrayList<>();
        public List<String> demoteCommandAliases = new ArrayList<>();
        public List<String> banCommandAliases = new ArrayList<>();
        public List<String> unbanCommandAliases = new ArrayList<>();
        public List<String> settingsCommandAliases = new ArrayList<>();
    }

    public static synchronized void loadConfig() {
        // On any read failure this yields the fresh defaults object, which load has already
        // written back to disk.
        configData = load(FILE, ConfigData.class, new ConfigData());
    }

    /** May run on the socket thread as well as the game thread. */
    public static synchronized void saveConfig() {
        save(FILE, configData);
    }

    /** Reads {@code file}, or writes and returns {@code defaults} when it is missing or unreadable. */
    static <T> T load(Path file, Class<T> type, T defaults) {
        // A missing file skips the read and falls through to writing the defaults, which creates
        // the file on first run.
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                T loaded = GSON.fromJson(reader, type);
                // Gson gives null for an empty file, which also leads to the defaults below.
                if (loaded != null) return loaded;
            } catch (IOException | RuntimeException e) {
                // RuntimeException covers Gson's parse errors; after logging, control reaches the
                // save below, so a malformed file is overwritten with the defaults and any hand
                // edits in it are lost.
                TeamChatAPI.LOGGER.error("Failed to read {}: {}", file, e.getMessage());
            }
        }
        save(file, defaults);
        return defaults;
    }

    static void save(Path file, Object data) {
        try {
            // The config directory may not exist yet; createDirectories does nothing when it
            // already does.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            // The failure is only logged, so callers of saveConfig cannot tell that nothing was
            // written.
            TeamChatAPI.LOGGER.error("Failed to save {}: {}", file, e.getMessage());
        }
    }
}
