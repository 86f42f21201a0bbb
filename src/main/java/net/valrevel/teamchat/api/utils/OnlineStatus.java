package net.valrevel.teamchat.api.utils;

/**
 * The four presence states a user can be in.
 */
public enum OnlineStatus {
    /** The user is currently connected and active. */
    ONLINE,

    /** The user is not currently connected. */
    OFFLINE,

    /** The user is away. */
    AWAY,

    /** The user is connected but has asked not to be disturbed. */
    DO_NOT_DISTURB
}
