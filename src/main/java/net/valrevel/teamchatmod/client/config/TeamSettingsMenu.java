/*
 * Builds a Cloth Config screen for editing the active team's settings and sends the edited values
 * to the TeamChat server over the WebSocket when the screen is saved. create checks the
 * connection, the user and the active team, and falls back to a single-message error screen when
 * any of them is missing. The editable state has three parts: a one-slot TeamSettings array and
 * two copied sets of allowed text colors and formatting. addEntries wires each widget's save
 * consumer to replace or mutate that shared state. pendingSave snapshots the state beforehand, so
 * the saving runnable only calls sendUpdate when something differs.
 */
package net.valrevel.teamchatmod.client.config;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.valrevel.teamchat.TeamChatAPI;
import net.valrevel.teamchat.api.teams.Team;
import net.valrevel.teamchat.api.teams.TeamSettings;
import net.valrevel.teamchat.api.users.User;
import net.valrevel.teamchat.api.utils.Colors;
import net.valrevel.teamchat.api.utils.Formatting;
import net.valrevel.teamchat.client.state.ClientUser;
import net.valrevel.teamchat.client.ws.TeamChatWS;
import net.valrevel.teamchat.packets.client.team.TeamSettingsUpdateMessage;
import net.valrevel.teamchatmod.client.utils.TextFormatter;

public class TeamSettingsMenu {

    /**
     * Returns either the settings editor or a fallback screen. Each guard below returns early, so
     * the editor is built only when all of these are present: a connection, a user, an active team
     * id other than -1, and a matching entry in the user's teams map. The parent screen is set as
     * the screen to go back to.
     */
    public static Screen create(Screen parent) {
        // Guard: not connected to TeamChat server
        if (!TeamChatWS.isConnected()) {
            return fallback(parent, "&cNot connected to server.");
        }
        // Guard: user info not available
        User user = ClientUser.getUser();
        if (user == null) {
            return fallback(parent, "&cUser info missing.");
        }
        // Guard: user has no active team
        if (user.getActiveTeamId() == -1) {
            return fallback(parent, "&cNo active team.");
        }
        // Guard: active team not found in teams map
        Team team = user.getTeams().get(user.getActiveTeamId());
        if (team == null) {
            return fallback(parent, "&cTeam data missing.");
        }
        // Wrap in array so lambdas can mutate local state
        TeamSettings[] current = {team.getSettings()};
        // The sets are copied into fresh HashSets, so toggling entries edits only these local
        // copies and not the collections held by the team's settings. sendUpdate later reads these
        // sets rather than anything inside the TeamSettings object.
        Set<Colors> allowedColors = new HashSet<>(current[0].allowedTextColors());
        Set<Formatting> allowedFmt = new HashSet<>(current[0].allowedTextFormating());
        // pendingSave is called here, before any entry exists or can save, so its snapshot
        // captures the unedited state.
        ConfigBuilder builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(Component.literal("Team Settings: " + team.getName()))
            .setTransparentBackground(true)
            .setSavingRunnable(pendingSave(current, allowedColors, allowedFmt));
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();
        ConfigCategory category = builder.getOrCreateCategory(Component.literal("Settings"));
        addEntries(category, entryBuilder, current, allowedColors, allowedFmt);
        return builder.build();
    }

    /**
     * Returns the saving runnable. Cloth Config runs every entry's save consumer before this
     * runnable, so when it runs, current[0] and the two sets already hold the edited values.
     * Keeping a reference to the original object is enough because save consumers replace
     * current[0] instead of changing it. The sets are changed in place, so they have to be copied.
     */
    static Runnable pendingSave(TeamSettings[] current, Set<Colors> allowedColors, Set<Formatting> allowedFmt) {
        // Snapshot original state so we can detect what actually changed.
        TeamSettings original = current[0];
        Set<Colors> originalColors = new HashSet<>(allowedColors);
        Set<Formatting> originalFmt = new HashSet<>(allowedFmt);

        return () -> {
            // Colors and formatting live in separate sets rather than in current[0], so all three
            // must be compared. Example: toggling only one text color on leaves current[0] equal
            // to original but makes allowedColors one larger than originalColors, so an update is
            // still sent; saving with no edits sends nothing. The check relies on
            // TeamSettings.equals rather than identity, because any save consumer that runs
            // reassigns current[0].
            boolean anythingChanged = !current[0].equals(original) || !allowedColors.equals(originalColors) || !allowedFmt.equals(originalFmt);

            if (anythingChanged) {
                sendUpdate(current[0], allowedColors, allowedFmt);
            }
        };
    }

    /**
     * Adds one widget per setting. Scalar widgets replace current[0] with a copy from the matching
     * with method, so each consumer builds on the result of the ones before it. The color and
     * formatting toggles add or remove their constant in the shared sets. Initial values come from
     * the settings as they were at call time; default values are what Cloth Config's reset button
     * restores.
     */
    static void addEntries(ConfigCategory category, ConfigEntryBuilder entryBuilder, TeamSettings[] current, Set<Colors> allowedColors, Set<Formatting> allowedFmt) {
            TeamSettings settings = current[0];
            category.addEntry(entryBuilder.startBooleanToggle(Component.literal("Moderate Messages"), settings.isMessagesModerated())
                .setDefaultValue(true)
                .setTooltip(Component.literal("Enable message moderation for the team."))
                .setSaveConsumer(v -> current[0] = current[0].withModerateMessages(v))
                .build());

            category.addEntry(entryBuilder.startBooleanToggle(Component.literal("Chat Muted"), settings.isChatMuted())
                .setDefaultValue(false)
                .setTooltip(Component.literal("Mute the team chat for all members."))
                .setSaveConsumer(v -> current[0] = current[0].withChatMuted(v))
                .build());

            category.addEntry(entryBuilder.startBooleanToggle(Component.literal("Slow Chat"), settings.isChatSlowed())
                    .setDefaultValue(false)
                    .setTooltip(Component.literal("Enable slow mode for the team chat."))
                    .setSaveConsumer(v -> current[0] = current[0].withSlowChat(v))
                    .build());

            // The slider limits the delay to 1 through 300 seconds, so this widget never saves a
            // value outside that range.
            category.addEntry(entryBuilder.startIntSlider(Component.literal("Slow Chat Delay (seconds)"), settings.getSlowChatDelaySeconds(), 1, 300)
                    .setDefaultValue(3)
                    .setTooltip(Component.literal("Seconds between messages in slow mode."))
                    .setSaveConsumer(v -> current[0] = current[0].withSlowChatDelaySeconds(v))
                    .build());

            category.addEntry(entryBuilder.startBooleanToggle(Component.literal("Allow All Codes"), settings.isAllowAllCodes())
                    .setDefaultValue(false)
                    .setTooltip(Component.literal("Allow all Minecraft formatting codes in chat."))
                    .setSaveConsumer(v -> current[0] = current[0].withAllowAllCodes(v))
                    .build());

            category.addEntry(entryBuilder.startBooleanToggle(Component.literal("Use Profile Colors"), settings.isUseProfileColors())
                    .setDefaultValue(false)
                    .setTooltip(Component.literal("Use each member's profile color for their name."))
                    .setSaveConsumer(v -> current[0] = current[0].withUseProfileColors(v))
                    .build());

            category.addEntry(entryBuilder.startBooleanToggle(Component.literal("Allow Unique Name Colors"), settings.isAllowUniqueNameColors())
                    .setDefaultValue(false)
                    .setTooltip(Component.literal("Allow members to set custom colors for their names."))
                    .setSaveConsumer(v -> current[0] = current[0].withAllowUniqueNameColors(v))
                    .build());

            category.addEntry(entryBuilder.startBooleanToggle(Component.literal("Allow Unique Name Formatting"), settings.isAllowUniqueNameFormatting())
                    .setDefaultValue(false)
                    .setTooltip(Component.literal("Allow members to set custom formatting for their names."))
                    .setSaveConsumer(v -> current[0] = current[0].withAllowUniqueNameFormatting(v))
                    .build());

            category.addEntry(entryBuilder.startBooleanToggle(Component.literal("Allow Guests"), settings.isAllowGuests())
                    .setDefaultValue(false)
                    .setTooltip(Component.literal("Let guest accounts join this team without it needing to be Guest Garden."))
                    .setSaveConsumer(v -> current[0] = current[0].withAllowGuests(v))
                    .build());

            // Name colors are grouped in a subcategory shown expanded, and each selector offers
            // every Colors constant.
            SubCategoryBuilder nameColors = entryBuilder.startSubCategory(Component.literal("Name Colors"))
                    .setExpanded(true);
            nameColors.add(entryBuilder.startEnumSelector(Component.literal("Leader Color"), Colors.class, settings.leaderNameColor())
                    .setDefaultValue(Colors.DARK_RED)
                    .setTooltip(Component.literal("Name color for team leaders."))
                    .setSaveConsumer(v -> current[0] = current[0].withLeaderNameColor(v))
                    .build());
            nameColors.add(entryBuilder.startEnumSelector(Component.literal("Mod Color"), Colors.class, settings.modNameColor())
                    .setDefaultValue(Colors.DARK_PURPLE)
                    .setTooltip(Component.literal("Name color for team moderators."))
                    .setSaveConsumer(v -> current[0] = current[0].withModNameColor(v))
                    .build());
            nameColors.add(entryBuilder.startEnumSelector(Component.literal("Default Color"), Colors.class, settings.defaultNameColor())
                    .setDefaultValue(Colors.GREEN)
                    .setTooltip(Component.literal("Name color for regular members."))
                    .setSaveConsumer(v -> current[0] = current[0].withDefaultNameColor(v))
                    .build());
            category.addEntry(nameColors.build());

            SubCategoryBuilder textColors = entryBuilder.startSubCategory(Component.literal("Allowed Text Colors"))
                    .setExpanded(false);
            // Adds one toggle per Colors constant, labelled with the constant's name and starting
            // on if the constant is in the copied set. Each lambda captures its own loop variable,
            // so a toggle adds or removes only its own color. add and remove change nothing when
            // the set already matches.
            for (Colors color : Colors.values()) {
                textColors.add(entryBuilder.startBooleanToggle(Component.literal(color.name()), allowedColors.contains(color))
                        .setDefaultValue(false)
                        .setSaveConsumer(v -> {
                            if (v) allowedColors.add(color); else allowedColors.remove(color);
                        })
                        .build());
            }
            category.addEntry(textColors.build());

            SubCategoryBuilder textFormatting = entryBuilder.startSubCategory(Component.literal("Allowed Text Formatting"))
                    .setExpanded(false);
            // Same pattern as the color toggles, applied to every Formatting constant and the
            // allowedFmt set.
            for (Formatting fmt : Formatting.values()) {
                textFormatting.add(entryBuilder.startBooleanToggle(Component.literal(fmt.name()), allowedFmt.contains(fmt))
                        .setDefaultValue(false)
                        .setSaveConsumer(v -> {
                            if (v) allowedFmt.add(fmt); else allowedFmt.remove(fmt);
                        })
                        .build());
            }
            category.addEntry(textFormatting.build());
    }

    /**
     * Copies every field of the edited settings, plus the two sets, into one update message, so
     * the server receives the full set of values rather than only the changed ones. A send failure
     * is logged with its message and swallowed: nothing is retried, and the caller cannot tell
     * that it failed.
     */
    static void sendUpdate(TeamSettings settings, Set<Colors> allowedColors, Set<Formatting> allowedFmt) {
        TeamSettingsUpdateMessage msg = new TeamSettingsUpdateMessage()
                .setModerateMessages(settings.isMessagesModerated())
                .setChatMuted(settings.isChatMuted())
                .setSlowChat(settings.isChatSlowed())
                .setSlowChatDelay(settings.getSlowChatDelaySeconds())
                .setAllowAllCodes(settings.isAllowAllCodes())
                .setUseProfileColors(settings.isUseProfileColors())
                .setAllowUniqueNameColors(settings.isAllowUniqueNameColors())
                .setAllowUniqueNameFormatting(settings.isAllowUniqueNameFormatting())
                .setAllowGuests(settings.isAllowGuests())
                .setLeaderNameColor(settings.leaderNameColor())
                .setModNameColor(settings.modNameColor())
                .setDefaultNameColor(settings.defaultNameColor())
                .setAllowedTextColors(allowedColors)
                .setAllowedTextFormatting(allowedFmt);

        try {
            TeamChatWS.sendMessage(msg);
        } catch (IOException e) {
            TeamChatAPI.LOGGER.error("Failed to send team settings update: {}", e.getMessage());
        }
    }

    /**
     * Builds a minimal screen with one Error category holding the message as a text description.
     * TextFormatter turns the & codes in the message into chat formatting. There is no saving
     * runnable, so saving here sends nothing.
     */
    private static Screen fallback(Screen parent, String message) {
                ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.literal("Team Settings"))
                .setTransparentBackground(true);
                ConfigCategory cat = builder.getOrCreateCategory(Component.literal("Error"));
                cat.addEntry(builder.entryBuilder()
                                .startTextDescription(TextFormatter.formatText(message))
                                .build());
        return builder.build();
    }
}
