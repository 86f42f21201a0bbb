package net.valrevel.teamchat.mesh;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What a service announces about itself: its {@link ServiceType}, an optional requested
 * human-readable name, its version and API version, its capability set, and the data-plane port
 * it is reachable on directly.
 *
 * <p>The capability set is copied into an immutable set on construction.</p>
 */
public record ServiceAnnouncement(
        @NotNull ServiceType type,
        @Nullable String requestedName,
        @NotNull String version,
        @NotNull String apiVersion,
        @NotNull Set<Capability> capabilities,
        int dataPlanePort) {

    public ServiceAnnouncement {
        // Set.copyOf throws NullPointerException on a null set or a null element and drops
        // duplicates. Later changes to the caller's set do not show here.
        capabilities = Set.copyOf(capabilities);
    }

    /**
     * The explicit accessors only add nullness annotations. dataPlanePort keeps its implicit
     * accessor and has no range check.
     */
    @NotNull
    public ServiceType type() {
        return type;
    }

    /** Human-readable name the service asks to be known by, if any. */
    @Nullable
    public String requestedName() {
        return requestedName;
    }

    @NotNull
    public String version() {
        return version;
    }

    @NotNull
    public String apiVersion() {
        return apiVersion;
    }

    @NotNull
    public Set<Capability> capabilities() {
        return capabilities;
    }
}
