/*
 * Builds the mod's Cloth Config screen and turns the user's choices into actions when it is saved.
 * create clears the pending state, then adds categories for the active team, its settings and
 * message history (each only when its preconditions hold), general connection controls, command
 * aliases and security. Most entries write straight into ConfigManager.configData through save
 * consumers, while token, pin and team-settings changes are parked in static pending fields.
 * saveConfig, registered as the saving runnable, persists the config and then applies and clears
 * those pending changes, so they take effect only on save and only once.
 */
package net.valrevel.teamchatmod.client.config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.api.Requirement;
import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.valrevel.teamchat.TeamChatAPI;
import net.valrevel.teamchat.api.teams.Team;
import net.valrevel.teamchat.api.teams.TeamMember;
import net.valrevel.teamchat.api.teams.TeamRoles;
import net.valrevel.teamchat.api.teams.TeamSettings;
import net.valrevel.teamchat.api.users.User;
import net.valrevel.teamchat.api.utils.Colors;
import net.valrevel.teamchat.api.utils.Formatting;
import net.valrevel.teamchat.auth.login.GameSessionSelfRevokeRequestMessage;
import net.valrevel.teamchat.client.state.ClientUser;
import net.valrevel.teamchat.client.state.OtherUsers;
import net.valrevel.teamchat.client.state.TeamStateManager;
import net.valrevel.teamchat.client.ws.ConnectionManager;
import net.valrevel.teamchat.client.ws.TeamChatWS;
import net.valrevel.teamchatmod.client.utils.TextFormatter;
import net.valrevel.teamchatmod.client.websocket.WebClient;

public class ConfigMenu {

    /**
     * Shared, mutable list of formatted team messages that teamMessagesHistory renders;
     * getTeamMessageHistory hands out this same list, so whatever other code adds here appears the
     * next time the screen is built.
     */
    private static final List<MutableComponent> teamMessageHistory = new ArrayList<>();
    /** Team settings changes, applied only when the config screen is saved. */
    private static Runnable pendingTeamSettingsSave = null;
    /**
     * Token typed into the Security field, held until saveConfig forwards it; null means nothing
     * recorded since the screen was created or last saved.
     */
    private static String pendingToken = null;
    /**
     * Pin counterpart of pendingToken, with the same null meaning.
     */
    private static String pendingPin = null;

    public static Screen create(Screen parent) {
        // Clears leftovers from a screen that was closed without saving, so an earlier unsaved
        // edit is never applied by a later save.
        pendingTeamSettingsSave = null;
        pendingToken = null;
        pendingPin = null;
        // Builds and creates the config screen.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.literal("Team Chat"))
                .setTransparentBackground(true)
                .setSavingRunnable(ConfigMenu::saveConfig);

        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        // Categories appear in the order they are created here; the first three may be skipped
        // (not connected, no active team, empty history), so General can end up as the first tab.
        currentTeam(builder, entryBuilder);
        teamSettings(builder, entryBuilder);
        teamMessagesHistory(builder, entryBuilder);

        general(builder, entryBuilder);
        commandAliases(builder, entryBuilder);
        security(builder, entryBuilder);
        // Nothing chosen on the screen is applied until the user saves, when saveConfig runs.
        return builder.build();
    }

    public static void currentTeam(ConfigBuilder builder, ConfigEntryBuilder entryBuilder) {
        // Without a live connection the whole category is left out rather than showing stale data.
        if (!TeamChatWS.isConnected()) {
            return;
        }
        // Creates Current Team category
        ConfigCategory currentTeam = builder.getOrCreateCategory(Component.literal("Current Team"));

        User user = ClientUser.getUser();
        // A connected session with no user object shows a notice instead of team details.
        if (user == null) {
            currentTeam.addEntry(entryBuilder.startTextDescription(TextFormatter.formatText("&6User Info Missing."))
                    .build());
            return;
        } else if (user.getActiveTeamId() == -1) {
            currentTeam.addEntry(entryBuilder.startTextDescription(TextFormatter.formatText("&6Team: &cNot Active"))
                    .build());
            return;
        } else {
            // A missing entry for the active id shows a notice instead of failing on a null team.
            Team team = user.getTeams().get(user.getActiveTeamId());
            if (team == null) {
                currentTeam.addEntry(entryBuilder.startTextDescription(TextFormatter.formatText("&6Team Missing."))
                        .build());
                return;
            } else {
                currentTeam.addEntry(entryBuilder
                        .startTextDescription(TextFormatter.formatText("&6Team: &a" + team.getName()))
                        .build());
                StringBuilder leaders = new StringBuilder();
                StringBuilder mods = new StringBuilder();
                StringBuilder members = new StringBuilder();

                // Roles are tested in this order: plain MEMBER first, then isMod, then isLeader; a
                // member matching none of them is not listed at all. Each name is resolved from
                // the profile UUID through OtherUsers.
                for (TeamMember member : team.getMembers()) {
                    UUID id = member.profileId();
                    if (member.role() == TeamRoles.MEMBER) {
                        appendName(members, id);
                    } else if (member.isMod()) {
                        appendName(mods, id);
                    } else if (member.isLeader()) {
                        appendName(leaders, id);
                    }
                }

                // formatText applies the & codes to the heading only; the joined names are
                // appended as plain text after the line break, and an empty group leaves just the
                // heading.
                currentTeam.addEntry(entryBuilder
                        .startTextDescription(TextFormatter.formatText("&6Team Leader:\n").append(leaders.toString()))
                        .build());
                currentTeam.addEntry(entryBuilder
                        .startTextDescription(TextFormatter.formatText("&6Team Mods:\n").append(mods.toString()))
                        .build());
                currentTeam.addEntry(entryBuilder
                        .startTextDescription(TextFormatter.formatText("&6Team Members:\n").append(members.toString()))
                        .build());
            }
        }
    }

    private static void appendName(StringBuilder stringBuilder, UUID id) {
        // The first name is appended bare and later ones get ", " first, so adding A then B gives
        // "A, B".
        if (stringBuilder.isEmpty()) {
            stringBuilder.append(OtherUsers.getUserName(id));
        } else {
            stringBuilder.append(", ").append(OtherUsers.getUserName(id));
        }
    }

    public static void teamSettings(ConfigBuilder builder, ConfigEntryBuilder entryBuilder) {
        if (!TeamChatWS.isConnected()) {
            return;
        }
        User user = ClientUser.getUser();
        // Same preconditions as currentTeam, but this method returns before creating its category,
        // so the Team Settings tab is absent whenever any of them fails.
        if (user == null || user.getActiveTeamId() == -1) {
            return;
        }
        Team team = user.getTeams().get(user.getActiveTeamId());
        if (team == null) {
            return;
        }
        // A one-element array works as a shared holder: the entries and the pending save both
        // receive this same array, so a settings object stored into slot 0 by one is seen by the
        // other.
        final TeamSettings[] workingSettings = { team.getSettings() };
        // The allowed colours and formats are copied into new sets, so edits made through the
        // entries change these copies rather than the collections returned by the current
        // settings.
        Set<Colors> allowedColors = new HashSet<>(workingSettings[0].allowedTextColors());
        Set<Formatting> allowedFmt = new HashSet<>(workingSettings[0].allowedTextFormating());
        // Only builds the Runnable; saveConfig runs it after the screen is saved, and create drops
        // it if the screen is rebuilt first.
        pendingTeamSettingsSave = TeamSettingsMenu.pendingSave(workingSettings, allowedColors, allowedFmt);

        ConfigCategory category = builder.getOrCreateCategory(Component.literal("Team Settings"));
        category.addEntry(entryBuilder
                .startTextDescription(TextFormatter.formatText("&6Team: &a" + team.getName()))
                .build());
        TeamSettingsMenu.addEntries(category, entryBuilder, workingSettings, allowedColors, allowedFmt);
    }

    public static void general(ConfigBuilder builder, ConfigEntryBuilder entryBuilder) {
        ConfigCategory general = builder.getOrCreateCategory(Component.literal("General"));

        // Displays the connection status to the server.
        String connection = (TeamChatWS.isConnected() ? "&aConnected" : "&cNot Connected");
        general.addEntry(entryBuilder
                .startTextDescription(TextFormatter.formatText("&6Team Chat Status: " + connection))
                .build());
        // disconnectionReason is appended after the heading as it stands. The connect, disconnect
        // and reconnect toggles that follow always start false and are not stored; their consumers
        // act only when left on at save, so each works as a one-shot button.
        general.addEntry(entryBuilder
                .startTextDescription(TextFormatter.formatText("&6Disconnection Reason: ")
                        .append(WebClient.disconnectionReason))
                .build());

        // Allows the user to connect to the server.
        general.addEntry(entryBuilder
                .startBooleanToggle(Component.literal("Connect to Server"), false)
                .setDefaultValue(false)
                .setTooltip(Component.literal("Connects to the Server. Requires a save to activate."))
                .setSaveConsumer(ConfigMenu::connect)
                .build());

        // Allows the user to disconnect from the server.
        general.addEntry(entryBuilder
                .startBooleanToggle(Component.literal("Disconnect from Server"), false)
                .setDefaultValue(false)
                .setTooltip(Component.literal("Disconnect from the Server. Requires a save to activate."))
                .setSaveConsumer(ConfigMenu::disconnect)
                .build());

        // Allows the user to reconnect to the server.
        general.addEntry(entryBuilder
                .startBooleanToggle(Component.literal("Reconnect to the Server"), false)
                .setDefaultValue(false)
                .setTooltip(Component.literal("Reconnecting to the Server. Requires a save to activate."))
                .setSaveConsumer(ConfigMenu::reconnect)
                .build());

        // Unlike the action toggles above, this starts from the stored flag and writes the new
        // value back into configData, which ConfigManager.saveConfig then persists; false is only
        // the reset default.
        general.addEntry(entryBuilder
                .startBooleanToggle(Component.literal("Team Chat Messages Toggle"),
                        ConfigManager.configData.toggleTeamChatMessages)
                .setDefaultValue(false)
                .setTooltip(Component.literal(
                        "Toggle team chat messages, so every normal message will be sent to the team chat server."))
                .setSaveConsumer(newValue -> ConfigManager.configData.toggleTeamChatMessages = newValue)
                .build());
    }

    public static void teamMessagesHistory(ConfigBuilder builder, ConfigEntryBuilder entryBuilder) {
        // Whether the tab appears depends on TeamStateManager's history, while its text is built
        // from this class's own teamMessageHistory list.
        if (TeamStateManager.getMessageHistory().isEmpty()) {
            return;
        }

        ConfigCategory messageHistory = builder.getOrCreateCategory(Component.literal("Message History"));
        MutableComponent history = Component.empty();
        for (MutableComponent text : teamMessageHistory) {
            // Each message is followed by a newline, so messages stack one per line in a single
            // text block.
            history.append(text).append("\n");
        }
        messageHistory.addEntry(entryBuilder.startTextDescription(history).build());
    }

    public static void commandAliases(ConfigBuilder builder, ConfigEntryBuilder entryBuilder) {
        // Each list below edits the aliases of one subcommand and replaces the matching configData
        // list on save; as the first note tells the user, changes only show up once the commands
        // are registered again.
        ConfigCategory aliases = builder.getOrCreateCategory(Component.literal("Command Aliases"));
        aliases.addEntry(entryBuilder
                .startTextDescription(TextFormatter.formatText(
                        "&6All &eadditions and removals &6of aliases requires the player to switch server's example, hub-1 to hub-2, or by leaving the world there in, to update the commands."))
                .build());
        aliases.addEntry(entryBuilder
                .startTextDescription(TextFormatter.formatText(
                        "&e&lIMPORTANT: &r&6Client commands have &ehigher priority &6than Server commands. So be sure to pick names that servers don't already use!"))
                .build());
        // Each entry pairs a heading with the current list as its starting value; a new subcommand
        // alias list follows the same pattern with its own configData field.
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/&eteamchat"),
                        ConfigManager.configData.teamChatCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.teamChatCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &econnection"),
                        ConfigManager.configData.connectionCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.connectionCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &ecreate"),
                        ConfigManager.configData.createCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.createCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &ejoin"), ConfigManager.configData.joinCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.joinCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &ejoincode"),
                        ConfigManager.configData.joinCodeCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.joinCodeCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &enewjoincode"),
                        ConfigManager.configData.newJoinCodeCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.newJoinCodeCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &eonline"),
                        ConfigManager.configData.onlineCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.onlineCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &emember"),
                        ConfigManager.configData.membersCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.membersCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &ekick"),
                        ConfigManager.configData.kickCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.kickCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &epublic"),
                        ConfigManager.configData.publicCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.publicCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &eprivate"),
                        ConfigManager.configData.privateCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.privateCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &eaway"),
                        ConfigManager.configData.awayCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.awayCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &eleave"),
                        ConfigManager.configData.leaveCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.leaveCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &edisband"),
                        ConfigManager.configData.disbandCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.disbandCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &ereturn"),
                        ConfigManager.configData.returnCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.returnCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &eswitch"),
                        ConfigManager.configData.switchCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.switchCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &elabel"),
                        ConfigManager.configData.labelCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.labelCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &emessage"),
                        ConfigManager.configData.messageCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.messageCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &edm"), ConfigManager.configData.dmCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.dmCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &ereply"),
                        ConfigManager.configData.dmReplyCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.dmReplyCommandAliases = newValue)
                .build());
        aliases.addEntry(entryBuilder
                .startStrList(TextFormatter.formatText("&6/teamchat &econfig"),
                        ConfigManager.configData.configCommandAliases)
                .setSaveConsumer(newValue -> ConfigManager.configData.configCommandAliases = newValue)
                .build());
    }

    public static void security(ConfigBuilder builder, ConfigEntryBuilder entryBuilder) {
        ConfigCategory security = builder.getOrCreateCategory(Component.literal("Security"));

        // Warns user that their token & pin is sensitive information, and should be kept
        // secure.
        security.addEntry(entryBuilder.startTextDescription(TextFormatter.formatText(
                "&6Below holds important info that &e&lshouldn't &r&6be leaked&6."))
                .build());

        // Add Token & Pin entries
        SubCategoryBuilder extra = entryBuilder.startSubCategory(Component.literal("Token & Pin")).setExpanded(false);
        // This toggle has no save consumer; it only drives the display requirement of the token
        // and pin fields and always starts off, so the secrets are hidden each time the screen
        // opens.
        BooleanListEntry showSecurity = entryBuilder.startBooleanToggle(Component.literal("Show Token & Pin"), false)
                .build();
        extra.add(showSecurity);

        // Team Chat Token entry
        extra.add(entryBuilder.startStrField(Component.literal("Team Chat Token"),
                ClientAuthConfig.configData.token)
                .setTooltip(Component.literal("Set token."))
                .setSaveConsumer(ConfigMenu::saveToken)
                .setDisplayRequirement(Requirement.isTrue(showSecurity))
                .build());

        // Team Chat Pin entry
        extra.add(entryBuilder.startStrField(Component.literal("Team Chat Pin"),
                ClientAuthConfig.configData.pin)
                .setTooltip(Component.literal("Set pin."))
                .setSaveConsumer(ConfigMenu::savePin)
                .setDisplayRequirement(Requirement.isTrue(showSecurity))
                .build());

        // The sub-category also starts collapsed, a second layer of hiding on top of the toggle.
        security.addEntry(extra.build());

        // The status is read once when the screen is built; logging out below does not change this
        // text until the screen is opened again.
        boolean hasSession = isStringFull(ClientAuthConfig.configData.sessionCode);
        security.addEntry(entryBuilder
                .startTextDescription(TextFormatter.formatText(hasSession
                        ? "&6Device session: &aactive &7(paired via /teamchat login)"
                        : "&6Device session: &7none"))
                .build());
        // Like the connection toggles, this starts false and acts only if left on at save; see
        // logoutSession.
        security.addEntry(entryBuilder
                .startBooleanToggle(Component.literal("Log out of this device's session"), false)
                .setDefaultValue(false)
                .setTooltip(Component.literal("Revokes and clears this device's saved /teamchat login session, if any."))
                .setSaveConsumer(ConfigMenu::logoutSession)
                .build());

        // Allows the user to pick which server WS they want to connect to. Dev or
        // Current Production.
        security.addEntry(entryBuilder
                .startBooleanToggle(Component.literal("Use Dev Server"), ConfigManager.configData.useDevServer)
                .setDefaultValue(false)
                .setTooltip(Component.literal("Switch the server the user connects to."))
                .setSaveConsumer(ConnectionManager::switchServerMode)
                .build());
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public static List<MutableComponent> getTeamMessageHistory() {
        return teamMessageHistory;
    }

    public static void saveToken(String newValue) {
        // Records the value only; ConnectionManager is called later in saveConfig, once per save,
        // with token and pin together.
        pendingToken = newValue;
    }

    public static void savePin(String newValue) {
        // Records the pin for saveConfig, like saveToken.
        pendingPin = newValue;
    }

    public static void reconnect(boolean newValue) {
        // Acts only when the toggle was left on; establish is passed true here, unlike the
        // no-argument call in connect.
        if (newValue) {
            ConnectionManager.establish(true);
        }
    }

    private static boolean isStringFull(String string) {
        // True only for a non-null string containing a non-whitespace character: null, "" and "
        // " all give false.
        return string != null && !string.isEmpty() && !string.isBlank();
    }

    // Connect to the server
    public static void connect(boolean newValue) {
        // A false value, the toggle's untouched state, does nothing.
        if (newValue) {
            ConnectionManager.establish();
        }
    }

    // Disconnect the user from the server
    public static void disconnect(boolean newValue) {
        if (newValue) {
            ConnectionManager.disconnect();
        }
    }

    /**
     * Revokes the saved {@code /teamchat login} session on the server (if still
     * connected, best-effort), then clears the local session code.
     */
    public static void logoutSession(boolean newValue) {
        // An unchecked toggle, the default, leaves the session alone.
        if (!newValue) {
            return;
        }

        String saved = ClientAuthConfig.configData.sessionCode;
        // With no saved code there is nothing to revoke, so neither the server nor the config file
        // is touched.
        if (!isStringFull(saved)) {
            return;
        }

        // The revoke request is sent only while connected; a failed send is logged and not
        // rethrown.
        if (TeamChatWS.isConnected()) {
            try {
                TeamChatWS.sendMessage(new GameSessionSelfRevokeRequestMessage(saved));
            } catch (IOException e) {
                TeamChatAPI.LOGGER.error("Failed to send login logout request: {}", e.getMessage());
            }
        }

        // The local code is cleared and saved whether or not the server was reached, so the device
        // forgets the session even when offline.
        ClientAuthConfig.configData.sessionCode = "";
        ClientAuthConfig.saveConfig();
    }

    public static void saveConfig() {
        // Persists configData first, after Cloth Config has already run the entries' save
        // consumers that wrote into it.
        ConfigManager.saveConfig();
        if (pendingToken != null || pendingPin != null) {
            // Both pending values go in one call; if only one of them was recorded, the other
            // argument is null. Clearing them afterwards keeps a later save from sending them
            // again.
            ConnectionManager.updateCredentials(pendingToken, pendingPin);
            pendingToken = null;
            pendingPin = null;
        }
        if (pendingTeamSettingsSave != null) {
            // Applies the team settings after the general config is written, then drops the
            // runnable so it runs at most once per screen build.
            pendingTeamSettingsSave.run();
            pendingTeamSettingsSave = null;
        }
    }
}
