package net.valrevel.teamchat.api.teams;

import java.util.UUID;

import net.valrevel.teamchat.api.users.User;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable team member record.
 * All modifications create new instances.
 *
 * <p><b>Thread Safety:</b> This class is immutable and safe for concurrent access.</p>
 */
public record TeamMember(
    @NotNull UUID profileId,
    @NotNull TeamRoles role,
    boolean muted,
    long version
) {
    /**
     * Create a new member with default values.
     *
     * @param profileId the member's profile ID
     * @param role the member's role
     * @return a new TeamMember instance
     */
    public static TeamMember newMember(@NotNull UUID profileId, @NotNull TeamRoles role) {
        // New members start unmuted at version 0.
        return new TeamMember(profileId, role, false, 0);
    }

    /**
     * Helper factory to construct a TeamMember from a User and role.
     *
     * @param user the user
     * @param role the role to assign
     * @return a new TeamMember instance
     */
    public static TeamMember newMember(@NotNull User user, @NotNull TeamRoles role) {
        return newMember(user.getProfileId(), role);
    }

    // ==================== Role Check Methods ====================

    /**
     * Check if this member is the team leader.
     *
     * @return true if leader
     */
    public boolean isLeader() {
        return role == TeamRoles.LEADER;
    }

    /**
     * Check if this member is a team moderator.
     *
     * @return true if moderator
     */
    public boolean isMod() {
        return role == TeamRoles.TEAM_MOD;
    }

    /**
     * Check if this member is a regular member.
     *
     * @return true if regular member
     */
    public boolean isMember() {
        return role == TeamRoles.MEMBER;
    }

    /**
     * Check if this member is muted.
     * Leaders and mods cannot be muted.
     *
     * @return true if muted (and not leader/mod)
     */
    public boolean isMuted() {
        // The stored flag survives role changes, since withRole keeps muted. A muted member
        // promoted to mod reads as unmuted, and is muted again once demoted to MEMBER.
        return !isLeader() && !isMod() && muted;
    }

    // ==================== Modification Methods ====================

    /**
     * Create a copy with new role.
     *
     * @param role the new role
     * @return a new TeamMember with updated role
     */
    public TeamMember withRole(@NotNull TeamRoles role) {
        return new TeamMember(profileId, role, muted, version);
    }

    /**
     * Create a copy with new muted state.
     *
     * @param muted the new muted state
     * @return a new TeamMember with updated muted state
     */
    public TeamMember withMuted(boolean muted) {
        return new TeamMember(profileId, role, muted, version);
    }

    /**
     * Create a copy with new version.
     *
     * @param version the new version
     * @return a new TeamMember with updated version
     */
    public TeamMember withVersion(long version) {
        return new TeamMember(profileId, role, muted, version);
    }

    /**
     * Equality based on profileId only.
     *
     * @param o the object to compare
     * @return true if both members have the same profileId
     */
    @Override
    public boolean equals(Object o) {
        // Only profileId counts, so sets hold one entry per profile, and contains or remove match
        // regardless of role, mute or version.
        if (this == o) return true;
        if (o instanceof TeamMember other) {
            return this.profileId.equals(other.profileId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals; hashing the other fields would break set lookups.
        return profileId.hashCode();
    }
}
