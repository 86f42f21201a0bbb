package net.valrevel.teamchat.server;

/**
 * Enum representing different authentication error types.
 */
public enum AuthError {
    /** Missing query parameters. */
    MISSING_PARAM,
    /** Invalid authentication token. */
    INVALID_TOKEN,
    /** User is banned from the server. */
    BANNED,
    /** User is already connected elsewhere. */
    ALREADY_CONNECTED,
    /** Failed to load user data. */
    LOAD_FAILED,
    /** Name mismatch on player. */
    NAME_MISMATCH,
    /** User is not in the Guild. */
    NOT_IN_GUILD,
}
