package net.valrevel.teamchat.api.teams;

/**
 * Team roles.
 *
 * @see TeamMember
 */
public enum TeamRoles {
    MEMBER,
    /**
     * TeamMember.isMuted ignores the mute flag for TEAM_MOD and LEADER.
     */
    TEAM_MOD,
    LEADER
}
