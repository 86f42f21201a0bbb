package net.valrevel.teamchat.api.users;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.valrevel.teamchat.api.profile.Profile;
import net.valrevel.teamchat.api.utils.OnlineStatus;

import org.jetbrains.annotations.NotNull;

/**
 * The cross-platform model of one Teamchat user.
 *
 * <p>{@link #profile} is the player's identity, while the team facts below are keyed by the team's
 * {@code Integer} identifier.
 *
 * <p>{@code globalRole} is the user's role in the global chat ({@code "member"} by default).
 * {@code additionalRoles} is a separate set of extra role ids granted alongside the global role.
 *
 * <p>The {@code Map}/{@code Set} fields are defensively copied and exposed immutable; change them via the
 * {@code with*} copy-with methods, which return a new {@code UserData} carrying the same {@code version}.
 * Only {@link #withVersion} changes the version.
 *
 * @param profile         the player's identity
 * @param globalRole      the role in the global chat ({@code "member"} by default)
 * @param settings        the user's saved settings
 * @param status          their current presence
 * @param activeTeamId    the team they're viewing right now, or {@code -1} by default
 * @param lastJoinedTeam  the team they most recently joined, or {@code -1} by default
 * @param userType        {@link UserType#USER} or {@link UserType#GUEST}
 * @param additionalRoles extra role ids, beyond {@code globalRole}
 * @param version         this record's version
 */
public record UserData(
        @NotNull Profile profile,
        @NotNull String globalRole,
        @NotNull UserSettings settings,
        @NotNull OnlineStatus status,
        int activeTeamId,
        int lastJoinedTeam,
        @NotNull UserType userType,
        @NotNull Map<Integer, String> teamsLabels,
        @NotNull Set<Integer> ownedTeams,
        @NotNull Set<Integer> teamsIds,
        @NotNull Set<UUID> friendsIds,
        @NotNull Set<String> additionalRoles,
        long version) {

    /** Defensive, immutable copies of every collection. */
    public UserData {
        // Map.copyOf and Set.copyOf throw NullPointerException on a null collection, element, key
        // or value, so no record can hold nulls inside its collections. Set.copyOf keeps no
        // defined iteration order, so no set field keeps the caller's order.
        teamsLabels = Map.copyOf(teamsLabels);
        ownedTeams = Set.copyOf(ownedTeams);
        teamsIds = Set.copyOf(teamsIds);
        friendsIds = Set.copyOf(friendsIds);
        additionalRoles = Set.copyOf(additionalRoles);
    }

    /** A first-connection user's default data: no active team, the {@code "member"} global role, empty collections. */
    public static UserData create(@NotNull Profile profile) {
        // The first-connection defaults: -1 for both team ids, an OFFLINE status, USER type and
        // version 0.
        return new UserData(profile, "member", UserSettings.defaults(),
                OnlineStatus.OFFLINE, -1, -1, UserType.USER, Map.of(), Set.of(), Set.of(), Set.of(), Set.of(), 0L);
    }

    /**
     * The full set of this user's role ids: the {@link #globalRole} plus every {@link #additionalRoles}
     * entry.
     */
    public @NotNull Set<String> allRoles() {
        // LinkedHashSet puts globalRole first. If additionalRoles also holds the global role, it
        // appears only once.
        Set<String> all = new LinkedHashSet<>();
        all.add(globalRole);
        all.addAll(additionalRoles);
        // The returned set is a new, mutable one, so changing it never affects this record.
        return all;
    }

    // ---------- copy-with (immutable; the version is kept) -----------

    public UserData withProfile(@NotNull Profile profile) {
        // Each with* method goes through next(), so the canonical constructor copies the
        // collections again and the version stays unchanged.
        return next(profile, globalRole, settings, status, activeTeamId, lastJoinedTeam, userType, teamsLabels, ownedTeams, teamsIds, friendsIds, additionalRoles);
    }

    public UserData withGlobalRole(@NotNull String globalRole) {
        return next(profile, globalRole, settings, status, activeTeamId, lastJoinedTeam, userType, teamsLabels, ownedTeams, teamsIds, friendsIds, additionalRoles);
    }

    public UserData withAdditionalRoles(@NotNull Set<String> additionalRoles) {
        return next(profile, globalRole, settings, status, activeTeamId, lastJoinedTeam, userType, teamsLabels, ownedTeams, teamsIds, friendsIds, additionalRoles);
    }

    public UserData withSettings(@NotNull UserSettings settings) {
        return next(profile, globalRole, settings, status, activeTeamId, lastJoinedTeam, userType, teamsLabels, ownedTeams, teamsIds, friendsIds, additionalRoles);
    }

    public UserData withStatus(@NotNull OnlineStatus status) {
        return next(profile, globalRole, settings, status, activeTeamId, lastJoinedTeam, userType, teamsLabels, ownedTeams, teamsIds, friendsIds, additionalRoles);
    }

    public UserData withUserType(@NotNull UserType userType) {
        return next(profile, globalRole, settings, status, activeTeamId, lastJoinedTeam, userType, teamsLabels, ownedTeams, teamsIds, friendsIds, additionalRoles);
    }

    public UserData withTeamsLabels(@NotNull Map<Integer, String> teamsLabels) {
        return next(profile, globalRole, settings, status, activeTeamId, lastJoinedTeam, userType, teamsLabels, ownedTeams, teamsIds, friendsIds, additionalRoles);
    }

    public UserData withOwnedTeams(@NotNull Set<Integer> ownedTeams) {
        return next(profile, globalRole, settings, status, activeTeamId, lastJoinedTeam, userType, teamsLabels, ownedTeams, teamsIds, friendsIds, additionalRoles);
    }

    public UserData withTeamsIds(@NotNull Set<Integer> teamsIds) {
        return next(profile, globalRole, settings, status, activeTeamId, lastJoinedTeam, userType, teamsLabels, ownedTeams, teamsIds, friendsIds, additionalRoles);
    }

    public UserData withFriendsIds(@NotNull Set<UUID> friendsIds) {
        return next(profile, globalRole, settings, status, activeTeamId, lastJoinedTeam, userType, teamsLabels, ownedTeams, teamsIds, friendsIds, additionalRoles);
    }

    /** Sets both the active team and {@link #lastJoinedTeam}. */
    public UserData withActiveTeam(int activeTeamId, int lastJoinedTeam) {
        // Neither id is checked against teamsIds or against each other. Any int is accepted, and
        // -1 is the default "no team" value.
        return next(profile, globalRole, settings, status, activeTeamId, lastJoinedTeam, userType, teamsLabels, ownedTeams, teamsIds, friendsIds, additionalRoles);
    }

    /** Like {@link #withActiveTeam} but also replaces all the team facts. */
    public UserData withAll(int activeTeamId, int lastJoinedTeam, @NotNull Map<Integer, String> teamsLabels,
                            @NotNull Set<Integer> ownedTeams, @NotNull Set<Integer> teamsIds) {
        // The replaced collections are copied by the constructor. friendsIds and additionalRoles
        // carry over unchanged.
        return next(profile, globalRole, settings, status, activeTeamId, lastJoinedTeam, userType, teamsLabels, ownedTeams, teamsIds, friendsIds, additionalRoles);
    }

    /** Returns a copy carrying the given version. */
    public UserData withVersion(long version) {
        // This is the only path that changes version. Every other copy keeps it through next().
        return new UserData(profile, globalRole, settings, status, activeTeamId, lastJoinedTeam, userType, teamsLabels, ownedTeams, teamsIds, friendsIds, additionalRoles, version);
    }

    /** Rebuilds the record from the given fields, keeping the current version. */
    private UserData next(Profile profile, String globalRole, UserSettings settings, OnlineStatus status, int activeTeamId, int lastJoinedTeam, UserType userType,
                          Map<Integer, String> teamsLabels, Set<Integer> ownedTeams, Set<Integer> teamsIds, Set<UUID> friendsIds, Set<String> additionalRoles) {
        // This passes the current instance's version, not a parameter, which is what keeps every
        // with* copy on the same version.
        return new UserData(profile, globalRole, settings, status, activeTeamId, lastJoinedTeam, userType, teamsLabels, ownedTeams, teamsIds, friendsIds, additionalRoles, version);
    }
}
