/*
 * Two constants choosing who may invite: leaders and mods, or any member.
 */
package net.valrevel.teamchat.api.teams;

public enum TeamInvitePermission {
    LEADERS_MODS,
    ANY_MEMBER
}
