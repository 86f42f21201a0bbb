/*
 * Names each data section a user update message can carry, marked by its setters.
 */
package net.valrevel.teamchat.packets.server.update.user;

public enum UserUpdateField {
    NAME,
    GLOBAL_ROLE,
    SETTINGS,
    STATUS,
    ACTIVE_TEAM_ID,
    OWNED_TEAMS,
    TEAMS_LABELS,
    LAST_JOINED_TEAM,
    TEAMS_IDS,
    TEAMS,
    FRIENDS_IDS,
    FRIENDS,
    DEFAULT_JOIN_CODES
}
