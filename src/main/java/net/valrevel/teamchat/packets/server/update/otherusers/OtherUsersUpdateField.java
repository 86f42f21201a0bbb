package net.valrevel.teamchat.packets.server.update.otherusers;

/**
 * Marks which parts of an OtherUsersUpdateMessage carry data.
 */
public enum OtherUsersUpdateField {
    OTHER_PROFILES
}
