/*
 * Lists the kinds of stored object that a sync update can name.
 */
package net.valrevel.teamchat.auth.sync;

public enum ObjectType {
    USER,
    TEAM,
    FRIEND,
    TEAM_SETTINGS,
    USER_SETTINGS,
    CREDENTIALS,
    ROLES,
    PENDING_LOGIN,
    ACCOUNT_REGISTERED
}
