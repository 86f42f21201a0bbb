/*
 * Holds one resolved service's identity, type, name, version, reachable host and port, and
 * capability set.
 */
package net.valrevel.teamchat.mesh;

import java.util.Set;
import java.util.UUID;

/**
 * A resolved service entry.
 */
public record ServiceInfo(
        UUID serviceId,
        ServiceType type,
        String name,
        String version,
        String host,
        int port,
        Set<Capability> capabilities
) {
    /**
     * A null capability set counts as none, so this returns false instead of throwing a
     * NullPointerException.
     */
    public boolean hasCapability(final Capability capability) {
        return this.capabilities != null && this.capabilities.contains(capability);
    }
}
