/*
 * Empty settings type held by each team; it declares no members.
 */
package net.valrevel.teamchat.api.teams;

public class TeamsSettings {
}
