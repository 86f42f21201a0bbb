package net.valrevel.teamchat.mesh;

/**
 * A discrete feature a mesh participant can offer or request.
 */
public enum Capability {
    /**
     * ServiceInfo.hasCapability checks membership of these values.
     */
    DISCORD_THREADS,
    DISCORD_TICKETS,
    TEAMS,
    FRIENDS,
    AUTHENTICATION,
    WEBHOOKS
}
