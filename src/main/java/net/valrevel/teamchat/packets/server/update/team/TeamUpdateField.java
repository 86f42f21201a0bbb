/*
 * Names the data sections a team update message can carry.
 */
package net.valrevel.teamchat.packets.server.update.team;

public enum TeamUpdateField {
    MEMBERS,
    STATUS,
    SETTINGS,
    BANNED
}
