package net.valrevel.teamchat.api.teams;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.valrevel.teamchat.api.messaging.MessageLocation;
import net.valrevel.teamchat.packets.client.team.TeamPublicStatus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Immutable team data record.
 * All modifications create new instances.
 *
 * <p>Use {@link #create} for initial creation, then use {@code with*} methods
 * for modifications.</p>
 *
 * <p><b>Thread Safety:</b> This class is immutable and safe for concurrent access.</p>
 */
public record TeamData(
    int id,
    @NotNull String name,
    @NotNull TeamPublicStatus status,
    boolean open,
    @NotNull Set<TeamMember> members,
    @NotNull TeamSettings settings,
    @Nullable String joinCode,
    @Nullable PredefinedKind predefinedKind,
    @NotNull Set<UUID> bannedMembers,
    @NotNull List<MessageLocation> messageLocations,
    @NotNull Set<String> tags,
    @Nullable String description,
    long version
) {
    /**
     * Compact constructor normalizing collections and text fields.
     */
    public TeamData {
        // Defensive copies for collections
        members = members.stream()
            .filter(Objects::nonNull)
            .collect(Collectors.toUnmodifiableSet());
        // Unlike members and tags, null elements are not filtered here. Set.copyOf and List.copyOf
        // throw NullPointerException on them, and on a null collection.
        bannedMembers = Set.copyOf(bannedMembers);
        messageLocations = List.copyOf(messageLocations);
        // Blank tags are dropped before trimming, and trimmed duplicates merge, so " a" and "a"
        // become one tag.
        tags = tags.stream()
            .filter(t -> t != null && !t.isBlank())
            .map(String::trim)
            .collect(Collectors.toUnmodifiableSet());
        // A null, empty or whitespace-only description is stored as null; any other is trimmed.
        description = (description != null && !description.isBlank()) ? description.trim() : null;
    }

    /**
     * Create a new TeamData with the given initial values.
     *
     * @param id the team ID
     * @param name the team name
     * @param status the public status
     * @param open whether the team is open for joins
     * @param leader the initial leader member, or null for empty team
     * @param settings the team settings
     * @return a new TeamData instance
     */
    public static TeamData create(
        int id,
        @NotNull String name,
        @NotNull TeamPublicStatus status,
        boolean open,
        @Nullable TeamMember leader,
        @NotNull TeamSettings settings
    ) {
        // A null leader yields a team with no members. Set.of rejects null, hence the explicit
        // branch.
        Set<TeamMember> members = leader == null ? Set.of() : Set.of(leader);
        // A new team starts with no join code, no predefined kind, no bans, locations, tags or
        // description, and version 0.
        return new TeamData(
            id, name, status, open, members, settings, null, null,
            Set.of(), List.of(), Set.of(), null, 0
        );
    }

    // ==================== Query Methods ====================

    /**
     * Find a member by profile ID.
     *
     * @param profileId the profile ID to search for
     * @return the member, or null if not found
     */
    @Nullable
    public TeamMember findMember(@NotNull UUID profileId) {
        // Linear scan by profileId. Because equality is by profileId, the set holds at most one
        // match.
        return members.stream()
            .filter(m -> m.profileId().equals(profileId))
            .findFirst()
            .orElse(null);
    }

    /**
     * Check if this team has any configured message locations.
     *
     * @return true if message locations are configured
     */
    public boolean hasMessageLocations() {
        return !messageLocations.isEmpty();
    }

    /**
     * Get all Discord-type message locations from this team's configuration.
     *
     * @return list of Discord message locations (empty if none)
     */
    public List<MessageLocation> getDiscordLocations() {
        // Builds a new unmodifiable list on every call.
        return messageLocations.stream()
            .filter(MessageLocation::isDiscord)
            .toList();
    }

    // ==================== Modification Methods (return new instance) ====================

    /**
     * Create a copy with new ID.
     *
     * @param id the new ID
     * @return a new TeamData with updated ID
     */
    public TeamData withId(int id) {
        // Every with* method keeps the current version and goes through the compact constructor,
        // so collections are re-copied and text re-normalized each time. Bumping the version is
        // left to withVersion.
        return new TeamData(id, name, status, open, members, settings, joinCode, predefinedKind, bannedMembers, messageLocations, tags, description, version);
    }

    /**
     * Create a copy with new name.
     *
     * @param name the new name
     * @return a new TeamData with updated name
     */
    public TeamData withName(@NotNull String name) {
        return new TeamData(id, name, status, open, members, settings, joinCode, predefinedKind, bannedMembers, messageLocations, tags, description, version);
    }

    /**
     * Create a copy with new status.
     *
     * @param status the new status
     * @return a new TeamData with updated status
     */
    public TeamData withStatus(@NotNull TeamPublicStatus status) {
        return new TeamData(id, name, status, open, members, settings, joinCode, predefinedKind, bannedMembers, messageLocations, tags, description, version);
    }

    /**
     * Create a copy with new open state.
     *
     * @param open the new open state
     * @return a new TeamData with updated open state
     */
    public TeamData withOpen(boolean open) {
        return new TeamData(id, name, status, open, members, settings, joinCode, predefinedKind, bannedMembers, messageLocations, tags, description, version);
    }

    /**
     * Create a copy with new members set.
     *
     * @param members the new members set
     * @return a new TeamData with updated members
     */
    public TeamData withMembers(@NotNull Set<TeamMember> members) {
        return new TeamData(id, name, status, open, members, settings, joinCode, predefinedKind, bannedMembers, messageLocations, tags, description, version);
    }

    /**
     * Create a copy with new settings.
     *
     * @param settings the new settings
     * @return a new TeamData with updated settings
     */
    public TeamData withSettings(@NotNull TeamSettings settings) {
        return new TeamData(id, name, status, open, members, settings, joinCode, predefinedKind, bannedMembers, messageLocations, tags, description, version);
    }

    /**
     * Create a copy with new join code.
     *
     * @param joinCode the new join code (can be null)
     * @return a new TeamData with updated join code
     */
    public TeamData withJoinCode(@Nullable String joinCode) {
        return new TeamData(id, name, status, open, members, settings, joinCode, predefinedKind, bannedMembers, messageLocations, tags, description, version);
    }

    /**
     * Create a copy with new predefined kind.
     *
     * @param predefinedKind the new predefined kind (can be null)
     * @return a new TeamData with updated predefined kind
     */
    public TeamData withPredefinedKind(@Nullable PredefinedKind predefinedKind) {
        return new TeamData(id, name, status, open, members, settings, joinCode, predefinedKind, bannedMembers, messageLocations, tags, description, version);
    }

    /**
     * Create a copy with new banned members set.
     *
     * @param bannedMembers the new banned members set
     * @return a new TeamData with updated banned members
     */
    public TeamData withBannedMembers(@NotNull Set<UUID> bannedMembers) {
        return new TeamData(id, name, status, open, members, settings, joinCode, predefinedKind, bannedMembers, messageLocations, tags, description, version);
    }

    /**
     * Create a copy with new message locations list.
     *
     * @param messageLocations the new message locations list
     * @return a new TeamData with updated message locations
     */
    public TeamData withMessageLocations(@NotNull List<MessageLocation> messageLocations) {
        return new TeamData(id, name, status, open, members, settings, joinCode, predefinedKind, bannedMembers, messageLocations, tags, description, version);
    }

    /**
     * Create a copy with new tags.
     *
     * @param tags the new tag set
     * @return a new TeamData with updated tags
     */
    public TeamData withTags(@NotNull Set<String> tags) {
        return new TeamData(id, name, status, open, members, settings, joinCode, predefinedKind, bannedMembers, messageLocations, tags, description, version);
    }

    /**
     * Create a copy with new description.
     *
     * @param description the new description (can be null)
     * @return a new TeamData with updated description
     */
    public TeamData withDescription(@Nullable String description) {
        return new TeamData(id, name, status, open, members, settings, joinCode, predefinedKind, bannedMembers, messageLocations, tags, description, version);
    }

    /**
     * Create a copy with new version.
     *
     * @param version the new version
     * @return a new TeamData with updated version
     */
    public TeamData withVersion(long version) {
        return new TeamData(id, name, status, open, members, settings, joinCode, predefinedKind, bannedMembers, messageLocations, tags, description, version);
    }
}
