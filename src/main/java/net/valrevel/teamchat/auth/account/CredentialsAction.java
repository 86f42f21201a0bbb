/*
 * Names token, PIN, password, mute, ban, termination and name-cooldown actions as bare constants
 * with no data.
 */
package net.valrevel.teamchat.auth.account;

/** A credentials-management action. */
public enum CredentialsAction {
    RESET_TOKEN,
    REVOKE_TOKEN,
    SET_PIN,
    CLEAR_PIN,
    CLEAR_PASSWORD,
    MUTE,
    UNMUTE,
    REMUTE,
    TEMPBAN,
    BAN,
    UNBAN,
    REBAN,
    TERMINATE,
    UNTERMINATE,
    SET_NAME_COOLDOWN
}
