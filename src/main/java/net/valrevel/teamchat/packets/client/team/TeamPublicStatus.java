/*
 * Team visibility levels; TeamCreateMessage maps status strings onto these and defaults to
 * PRIVATE.
 */
package net.valrevel.teamchat.packets.client.team;

public enum TeamPublicStatus {
    PUBLIC,
    PRIVATE,
    HIDDEN
}
