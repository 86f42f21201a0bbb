/*
 * Names each settable team setting; TeamSettingsUpdateMessage records these to mark which of its
 * values were explicitly set.
 */
package net.valrevel.teamchat.packets.client.team;

public enum TeamSettingsField {
    MODERATE_MESSAGES,
    CHAT_MUTED,
    SLOW_CHAT,
    SLOW_CHAT_DELAY,
    LEADER_NAME_COLOR,
    MOD_NAME_COLOR,
    DEFAULT_NAME_COLOR,
    ALLOWED_TEXT_COLORS,
    ALLOWED_TEXT_FORMATTING,
    ALLOW_ALL_CODES,
    USE_PROFILE_COLORS,
    ALLOW_UNIQUE_NAME_COLORS,
    ALLOW_UNIQUE_NAME_FORMATTING,
    ALLOW_GUESTS
}
