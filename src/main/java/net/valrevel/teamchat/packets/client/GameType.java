/*
 * Game kinds a client can report; ClientInfoMessage falls back to UNKNOWN when given null.
 */
package net.valrevel.teamchat.packets.client;

public enum GameType {
    MINECRAFT, HYTALE, STANDALONE, UNKNOWN;
}
