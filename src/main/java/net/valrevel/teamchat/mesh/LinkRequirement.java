package net.valrevel.teamchat.mesh;

/**
 * Whether a requester needs a capability for its own operation ({@link #REQUIRED}) or just
 * benefits from it if available ({@link #OPTIONAL}).
 */
public enum LinkRequirement {
    /**
     * Sent with each ConnectRequestMessage alongside the wanted capability.
     */
    REQUIRED,
    OPTIONAL
}
