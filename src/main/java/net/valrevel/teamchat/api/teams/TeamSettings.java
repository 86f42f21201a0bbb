/*
 * Holds one team's chat settings as a record: moderation, mute and slow-mode switches with a delay
 * in seconds, name colors for leaders, mods and other members, the allowed text colors and
 * formatting, several permission flags, who may invite, and a version number. defaults() builds
 * the starting values. Each with-method returns a new record that differs in one component and
 * leaves the old one unchanged, so callers must keep the returned copy.
 */
package net.valrevel.teamchat.api.teams;

import java.util.Set;

import net.valrevel.teamchat.api.utils.Colors;
import net.valrevel.teamchat.api.utils.Formatting;

import org.jetbrains.annotations.NotNull;

public record TeamSettings(
        boolean moderateMessages,
        boolean chatMuted,
        boolean slowChat,
        int slowChatDelaySeconds,
        @NotNull Colors leaderNameColor,
        @NotNull Colors modNameColor,
        @NotNull Colors defaultNameColor,
        @NotNull Set<Colors> allowedTextColors,
        @NotNull Set<Formatting> allowedTextFormating,
        boolean allowAllCodes,
        boolean useProfileColors,
        boolean allowUniqueNameColors,
        boolean allowUniqueNameFormatting,
        boolean allowGuests,
        @NotNull TeamInvitePermission teamInvitePermission,
        long version
) {

    public TeamSettings {
        allowedTextColors = Set.copyOf(allowedTextColors);
        allowedTextFormating = Set.copyOf(allowedTextFormating);
    }

    /**
     * Starting values for a new team: moderation on, chat neither muted nor slowed, a 3-second
     * delay, empty color and formatting allow-lists, profile colors on, guests and per-member name
     * styling off, invites limited to leaders and mods, and version 0. Two calls return equal but
     * separate records.
     */
    public static TeamSettings defaults() {
        return new TeamSettings(
                true,
                false,
                false,
                3,
                Colors.DARK_RED,
                Colors.DARK_PURPLE,
                Colors.GREEN,
                Set.of(),
                Set.of(),
                false,
                true,
                false,
                false,
                false,
                TeamInvitePermission.LEADERS_MODS,
                0L
        );
    }

    /**
     * Bean-style aliases that return the same values as the record accessors, e.g. isChatMuted()
     * equals chatMuted().
     */
    public boolean isMessagesModerated() { return moderateMessages; }

    public boolean isChatMuted() { return chatMuted; }

    public boolean isChatSlowed() { return slowChat; }

    public int getSlowChatDelaySeconds() { return slowChatDelaySeconds; }

    public boolean isAllowAllCodes() { return allowAllCodes; }

    public boolean isUseProfileColors() { return useProfileColors; }

    public boolean isAllowUniqueNameColors() { return allowUniqueNameColors; }

    public boolean isAllowUniqueNameFormatting() { return allowUniqueNameFormatting; }

    public boolean isAllowGuests() { return allowGuests; }

    /**
     * Each with-method copies every component from this record and swaps in one value. Version is
     * carried over untouched, so only withVersion alters it. Arguments are positional, so a
     * component added to the record must be inserted at the same position in every with-method.
     */
    public TeamSettings withModerateMessages(boolean value) {
        return new TeamSettings(value, chatMuted, slowChat, slowChatDelaySeconds, leaderNameColor, modNameColor, defaultNameColor, allowedTextColors, allowedTextFormating, allowAllCodes, useProfileColors, allowUniqueNameColors, allowUniqueNameFormatting, allowGuests, teamInvitePermission, version);
    }

    public TeamSettings withChatMuted(boolean value) {
        return new TeamSettings(moderateMessages, value, slowChat, slowChatDelaySeconds, leaderNameColor, modNameColor, defaultNameColor, allowedTextColors, allowedTextFormating, allowAllCodes, useProfileColors, allowUniqueNameColors, allowUniqueNameFormatting, allowGuests, teamInvitePermission, version);
    }

    public TeamSettings withSlowChat(boolean value) {
        return new TeamSettings(moderateMessages, chatMuted, value, slowChatDelaySeconds, leaderNameColor, modNameColor, defaultNameColor, allowedTextColors, allowedTextFormating, allowAllCodes, useProfileColors, allowUniqueNameColors, allowUniqueNameFormatting, allowGuests, teamInvitePermission, version);
    }

    /**
     * The delay is stored as given with no range check, so zero or negative values pass through.
     */
    public TeamSettings withSlowChatDelaySeconds(int value) {
        return new TeamSettings(moderateMessages, chatMuted, slowChat, value, leaderNameColor, modNameColor, defaultNameColor, allowedTextColors, allowedTextFormating, allowAllCodes, useProfileColors, allowUniqueNameColors, allowUniqueNameFormatting, allowGuests, teamInvitePermission, version);
    }

    public TeamSettings withLeaderNameColor(Colors value) {
        return new TeamSettings(moderateMessages, chatMuted, slowChat, slowChatDelaySeconds, value, modNameColor, defaultNameColor, allowedTextColors, allowedTextFormating, allowAllCodes, useProfileColors, allowUniqueNameColors, allowUniqueNameFormatting, allowGuests, teamInvitePermission, version);
    }

    public TeamSettings withModNameColor(Colors value) {
        return new TeamSettings(moderateMessages, chatMuted, slowChat, slowChatDelaySeconds, leaderNameColor, value, defaultNameColor, allowedTextColors, allowedTextFormating, allowAllCodes, useProfileColors, allowUniqueNameColors, allowUniqueNameFormatting, allowGuests, teamInvitePermission, version);
    }

    public TeamSettings withDefaultNameColor(Colors value) {
        return new TeamSettings(moderateMessages, chatMuted, slowChat, slowChatDelaySeconds, leaderNameColor, modNameColor, value, allowedTextColors, allowedTextFormating, allowAllCodes, useProfileColors, allowUniqueNameColors, allowUniqueNameFormatting, allowGuests, teamInvitePermission, version);
    }

    /**
     * The given set goes through the compact constructor, so it is copied, and a null set or
     * element fails there with NullPointerException.
     */
    public TeamSettings withAllowedTextColors(Set<Colors> value) {
        return new TeamSettings(moderateMessages, chatMuted, slowChat, slowChatDelaySeconds, leaderNameColor, modNameColor, defaultNameColor, value, allowedTextFormating, allowAllCodes, useProfileColors, allowUniqueNameColors, allowUniqueNameFormatting, allowGuests, teamInvitePermission, version);
    }

    public TeamSettings withAllowedTextFormating(Set<Formatting> value) {
        return new TeamSettings(moderateMessages, chatMuted, slowChat, slowChatDelaySeconds, leaderNameColor, modNameColor, defaultNameColor, allowedTextColors, value, allowAllCodes, useProfileColors, allowUniqueNameColors, allowUniqueNameFormatting, allowGuests, teamInvitePermission, version);
    }

    public TeamSettings withAllowAllCodes(boolean value) {
        return new TeamSettings(moderateMessages, chatMuted, slowChat, slowChatDelaySeconds, leaderNameColor, modNameColor, defaultNameColor, allowedTextColors, allowedTextFormating, value, useProfileColors, allowUniqueNameColors, allowUniqueNameFormatting, allowGuests, teamInvitePermission, version);
    }

    public TeamSettings withUseProfileColors(boolean value) {
        return new TeamSettings(moderateMessages, chatMuted, slowChat, slowChatDelaySeconds, leaderNameColor, modNameColor, defaultNameColor, allowedTextColors, allowedTextFormating, allowAllCodes, value, allowUniqueNameColors, allowUniqueNameFormatting, allowGuests, teamInvitePermission, version);
    }

    public TeamSettings withAllowUniqueNameColors(boolean value) {
        return new TeamSettings(moderateMessages, chatMuted, slowChat, slowChatDelaySeconds, leaderNameColor, modNameColor, defaultNameColor, allowedTextColors, allowedTextFormating, allowAllCodes, useProfileColors, value, allowUniqueNameFormatting, allowGuests, teamInvitePermission, version);
    }

    public TeamSettings withAllowUniqueNameFormatting(boolean value) {
        return new TeamSettings(moderateMessages, chatMuted, slowChat, slowChatDelaySeconds, leaderNameColor, modNameColor, defaultNameColor, allowedTextColors, allowedTextFormating, allowAllCodes, useProfileColors, allowUniqueNameColors, value, allowGuests, teamInvitePermission, version);
    }

    public TeamSettings withAllowGuests(boolean value) {
        return new TeamSettings(moderateMessages, chatMuted, slowChat, slowChatDelaySeconds, leaderNameColor, modNameColor, defaultNameColor, allowedTextColors, allowedTextFormating, allowAllCodes, useProfileColors, allowUniqueNameColors, allowUniqueNameFormatting, value, teamInvitePermission, version);
    }

    public TeamSettings withTeamInvitePermission(@NotNull TeamInvitePermission value) {
        return new TeamSettings(moderateMessages, chatMuted, slowChat, slowChatDelaySeconds, leaderNameColor, modNameColor, defaultNameColor, allowedTextColors, allowedTextFormating, allowAllCodes, useProfileColors, allowUniqueNameColors, allowUniqueNameFormatting, allowGuests, value, version);
    }

    /**
     * The parameter shadows the component, so the new record gets the argument rather than this
     * record's version; all other components are copied.
     */
    public TeamSettings withVersion(long version) {
        return new TeamSettings(moderateMessages, chatMuted, slowChat, slowChatDelaySeconds, leaderNameColor, modNameColor, defaultNameColor, allowedTextColors, allowedTextFormating, allowAllCodes, useProfileColors, allowUniqueNameColors, allowUniqueNameFormatting, allowGuests, teamInvitePermission, version);
    }
}
