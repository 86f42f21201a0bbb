package net.valrevel.teamchat.mesh;

/**
 * Enumeration of service types in the TeamChat mesh.
 */
public enum ServiceType {
    /**
     * Carried in ServiceAnnouncement and kept in each resolved ServiceInfo.
     */
    AUTH,
    TEAMCHAT,
    DISCORD,
    WEBSITE
}
