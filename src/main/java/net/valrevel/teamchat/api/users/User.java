/*
 * Keeps one user's state in two layers. A volatile UserData snapshot holds the profile, role,
 * settings, status, the active and last-joined team, team labels, owned and joined team ids, and
 * friend ids. Three caches hold loaded Team objects, FriendLink entries and default join codes.
 * Every change to the snapshot builds a replacement through a with-method on data and assigns it
 * under the instance lock, while getters read without locking. The action methods merge several
 * changes into one assignment so joined ids, labels and ownership move together, and some also
 * drop the team from the cache.
 */
package net.valrevel.teamchat.api.users;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.valrevel.teamchat.api.friends.FriendLink;
import net.valrevel.teamchat.api.profile.Profile;
import net.valrevel.teamchat.api.teams.Team;
import net.valrevel.teamchat.api.utils.OnlineStatus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class User {
    /**
     * Written only inside synchronized methods; volatile lets the unsynchronized getters see the
     * latest snapshot assigned by another thread.
     */
    private volatile UserData data;

    //cache
    private transient Map<Integer, Team> teams = new HashMap<>();
    private transient Map<UUID, FriendLink> friends = new HashMap<>();
    private transient Set<String> defaultJoinCodes = new HashSet<>();

    public User(@NotNull Profile profile) {
        this.data = UserData.create(profile);
    }

    public User(@NotNull UserData data) {
        this.data = data;
    }

    public UserData toData() {
        return data;
    }

    public long getVersion() {
        return data.version();
    }

    public synchronized User setVersion(long version) {
        this.data = data.withVersion(version);
        return this;
    }

    public synchronized User replaceData(@NotNull UserData data) {
        this.data = data;
        return this;
    }

    public Profile getProfile() {
        return data.profile();
    }

    public UUID getProfileId() {
        return data.profile().id();
    }

    @Nullable
    public String getDiscordId() {
        return data.profile().getDiscordId();
    }

    @Nullable
    public String getName() {
        return data.profile().displayName();
    }

    public String getGlobalRole() {
        return data.globalRole();
    }

    public UserSettings getSettings() {
        return data.settings();
    }

    public OnlineStatus getStatus() {
        return data.status();
    }

    public int getActiveTeamId() {
        return data.activeTeamId();
    }

    public int getLastJoinedTeam() {
        return data.lastJoinedTeam();
    }

    public Map<Integer, String> getTeamsLabels() {
        return data.teamsLabels();
    }

    public Set<Integer> getOwnedTeams() {
        return data.ownedTeams();
    }

    public Set<Integer> getTeamsIds() {
        return data.teamsIds();
    }

    public Set<UUID> getFriendsIds() {
        return data.friendsIds();
    }

    /**
     * Recreates an empty set if the field is null, then returns the live cache rather than a copy,
     * so changes made through it skip the lock. getFriends and getTeams work the same way.
     */
    public synchronized Set<String> getDefaultJoinCodes() {
        if (defaultJoinCodes == null) {
            defaultJoinCodes = new HashSet<>();
        }

        return defaultJoinCodes;
    }

    public synchronized Map<UUID, FriendLink> getFriends() {
        if (friends == null) {
            friends = new HashMap<>();
        }
        return friends;
    }

    public synchronized Map<Integer, Team> getTeams() {
        if (teams == null) {
            teams = new HashMap<>();
        }

        return teams;
    }

    public boolean isUser() {
        return getUserType() == UserType.USER;
    }

    public boolean isGuest() {
        return getUserType() == UserType.GUEST;
    }

    public boolean isMod() {
        return false;
    }

    public boolean isAdmin() {
        return false;
    }

    public boolean isLeadAdmin() {
        return false;
    }

    public boolean isManager() {
        return false;
    }

    /**
     * A null type is ignored without error, and the current type stays in place.
     */
    public synchronized void setUserType(UserType userType) {
        if (userType == null) return;
        this.data = data.withUserType(userType);
    }

    public UserType getUserType() {
        return data.userType();
    }

    public synchronized User setProfile(@NotNull Profile profile) {
        this.data = data.withProfile(profile);
        return this;
    }

    /**
     * Builds the new profile from the one current at call time and hands it to setProfile, which
     * makes the locked assignment.
     */
    public User setName(@Nullable String name) {
        return setProfile(getProfile().withDisplayName(name));
    }

    public synchronized User setGlobalRole(String globalRole) {
        this.data = data.withGlobalRole(globalRole);
        return this;
    }

    public synchronized User setSettings(UserSettings settings) {
        this.data = data.withSettings(settings);
        return this;
    }

    public synchronized User setStatus(OnlineStatus status) {
        this.data = data.withStatus(status);
        return this;
    }

    public synchronized User setActiveTeamId(int activeTeamId) {
        this.data = data.withActiveTeam(activeTeamId, data.lastJoinedTeam());
        return this;
    }

    public synchronized User setLastJoinedTeam(int lastJoinedTeam) {
        this.data = data.withActiveTeam(data.activeTeamId(), lastJoinedTeam);
        return this;
    }

    /**
     * Incoming entries overwrite labels with the same id, e.g. {1:"a"} plus {1:"b",2:"c"} gives
     * {1:"b",2:"c"}. removeTeamsLabels ignores ids that are absent.
     */
    public synchronized User addTeamsLabels(Map<Integer, String> teamsLabels) {
        Map<Integer, String> merged = new HashMap<>(getTeamsLabels());
        merged.putAll(teamsLabels);
        return setTeamsLabelsInternal(merged);
    }
    public synchronized User removeTeamsLabels(Set<Integer> ids) {
        Map<Integer, String> merged = new HashMap<>(getTeamsLabels());
        ids.forEach(merged::remove);
        return setTeamsLabelsInternal(merged);
    }
    public synchronized User setTeamsLabels(Map<Integer, String> teamsLabels) {
        return setTeamsLabelsInternal(teamsLabels);
    }

    /**
     * Not synchronized itself. Every caller holds the lock, so reading data and assigning the
     * result count as one step; setOwnedTeamsInternal and setTeamsIdsInternal rely on the same
     * rule.
     */
    private User setTeamsLabelsInternal(Map<Integer, String> teamsLabels) {
        this.data = data.withTeamsLabels(teamsLabels);
        return this;
    }

    public synchronized User addOwnedTeams(Set<Integer> ownedTeams) {
        Set<Integer> merged = new HashSet<>(getOwnedTeams());
        merged.addAll(ownedTeams);
        return setOwnedTeamsInternal(merged);
    }

    public synchronized User removeOwnedTeams(Set<Integer> ownedTeams) {
        Set<Integer> merged = new HashSet<>(getOwnedTeams());
        merged.removeAll(ownedTeams);
        return setOwnedTeamsInternal(merged);
    }

    public synchronized User setOwnedTeams(Set<Integer> ownedTeams) {
        return setOwnedTeamsInternal(ownedTeams);
    }

    private User setOwnedTeamsInternal(Set<Integer> ownedTeams) {
        this.data = data.withOwnedTeams(ownedTeams);
        return this;
    }

    public synchronized User addTeamsIds(Set<Integer> teamsIds) {
        Set<Integer> merged = new HashSet<>(getTeamsIds());
        merged.addAll(teamsIds);
        return setTeamsIdsInternal(merged);
    }

    public synchronized User removeTeamsIds(Set<Integer> teamsIds) {
        Set<Integer> merged = new HashSet<>(getTeamsIds());
        merged.removeAll(teamsIds);
        return setTeamsIdsInternal(merged);
    }

    public synchronized User setTeamsIds(Set<Integer> teamsIds) {
        return setTeamsIdsInternal(teamsIds);
    }

    private User setTeamsIdsInternal(Set<Integer> teamsIds) {
        this.data = data.withTeamsIds(teamsIds);
        return this;
    }

    public synchronized User setFriendsIds(Set<UUID> friendsIds) {
        this.data = data.withFriendsIds(friendsIds);
        return this;
    }

    /**
     * Changes only the friend cache; the friend ids in data change only through setFriendsIds.
     */
    public synchronized User addFriends(Map<UUID, FriendLink> friends) {
        getFriends().putAll(friends);
        return this;
    }

    public synchronized User removeFriends(Set<UUID> friendIds) {
        friendIds.forEach(getFriends()::remove);
        return this;
    }

    /**
     * Stores the given map itself, so later changes by the caller show in the cache. A null map is
     * allowed, and getFriends replaces it with an empty one; setTeams and setDefaultJoinCodes
     * behave alike.
     */
    public synchronized User setFriends(Map<UUID, FriendLink> friends) {
        this.friends = friends;
        return this;
    }

    public synchronized User setDefaultJoinCodes(Set<String> defaultJoinCodes) {
        this.defaultJoinCodes = defaultJoinCodes;
        return this;
    }

    public synchronized User addDefaultJoinCodes(Set<String> defaultJoinCodes) {
        getDefaultJoinCodes().addAll(defaultJoinCodes);
        return this;
    }

    public synchronized User removeDefaultJoinCodes(Set<String> defaultJoinCodes) {
        getDefaultJoinCodes().removeAll(defaultJoinCodes);
        return this;
    }

    public synchronized User addTeams(Map<Integer, Team> teams) {
        getTeams().putAll(teams);
        return this;
    }

    public synchronized User removeTeams(Set<Integer> ids) {
        ids.forEach(getTeams()::remove);
        return this;
    }

    public synchronized User setTeams(Map<Integer, Team> teams) {
        this.teams = teams;
        return this;
    }


    /**
     * -1 marks that no team is active.
     */
    public boolean isOffTeam() {
        return getActiveTeamId() == -1;
    }

    public boolean isOnTeam() {
        return getActiveTeamId() != -1;
    }

    /**
     * Sets both the active and the last-joined team to id, without checking that id is among the
     * joined teams.
     */
    public synchronized User actionSwitchTeam(int id) {
        this.data = data.withActiveTeam(id, id);
        return this;
    }

    public User actionSwitchTeam(@NotNull Team team) {
        return actionSwitchTeam(team.getId());
    }

    /**
     * Adds the team id and its label, replacing any old label for that id, and makes the team both
     * active and last joined in one assignment. Owned teams are unchanged, and unlike the other
     * actions this returns nothing.
     */
    public synchronized void actionJoinNewTeam(@NotNull Team team, @NotNull String label) {
        Set<Integer> newTeamsIds = new HashSet<>(getTeamsIds());
        newTeamsIds.add(team.getId());
        Map<Integer, String> newLabels = new HashMap<>(getTeamsLabels());
        newLabels.put(team.getId(), label);
        this.data = data.withAll(team.getId(), team.getId(), newLabels, getOwnedTeams(), newTeamsIds);
    }

    /**
     * Same as joining, but also records ownership, e.g. owned {2} and joined {2} with new team 5
     * give owned {2,5}, joined {2,5}, and active 5.
     */
    public synchronized User actionCreateTeam(@NotNull Team team, @NotNull String label) {
        Set<Integer> newTeamsIds = new HashSet<>(getTeamsIds());
        newTeamsIds.add(team.getId());
        Map<Integer, String> newLabels = new HashMap<>(getTeamsLabels());
        newLabels.put(team.getId(), label);
        Set<Integer> newOwnedTeams = new HashSet<>(getOwnedTeams());
        newOwnedTeams.add(team.getId());
        this.data = data.withAll(team.getId(), team.getId(), newLabels, newOwnedTeams, newTeamsIds);
        return this;
    }

    /**
     * Removes the team from joined ids, labels and the team cache, and sets the active team to
     * activeTeamId whatever it was before. Owned teams and last joined are kept, so leaving an
     * owned team leaves its id owned. Example: joined {3,7}, active 7, actionLeaveTeam(7, 3) gives
     * joined {3} and active 3.
     */
    public synchronized User actionLeaveTeam(int id, int activeTeamId) {
        Set<Integer> newTeamsIds = new HashSet<>(getTeamsIds());
        newTeamsIds.remove(id);
        Map<Integer, String> newLabels = new HashMap<>(getTeamsLabels());
        newLabels.remove(id);
        getTeams().remove(id);

        this.data = data.withAll(activeTeamId, data.lastJoinedTeam(), newLabels, getOwnedTeams(), newTeamsIds);
        return this;
    }

    public User actionLeaveTeam(int id) {
        return actionLeaveTeam(id, -1);
    }

    /**
     * With no active team this removes -1, which leaves the sets unchanged, and the active team
     * stays -1.
     */
    public User actionLeaveTeam() {
        return actionLeaveTeam(getActiveTeamId(), -1);
    }

    /**
     * Keeps the current active id even when id is that team, so the active id can then name a team
     * that is no longer joined.
     */
    public synchronized User actionLeaveTeamKeepActive(int id) {
        Set<Integer> newTeamsIds = new HashSet<>(getTeamsIds());
        newTeamsIds.remove(id);
        Map<Integer, String> newLabels = new HashMap<>(getTeamsLabels());
        newLabels.remove(id);
        getTeams().remove(id);

        this.data = data.withAll(data.activeTeamId(), data.lastJoinedTeam(), newLabels, getOwnedTeams(), newTeamsIds);
        return this;
    }

    /**
     * Removes the team from owned, joined, labels and cache, and always sets the active team to
     * -1, even when id was not active; last joined is kept.
     */
    public synchronized User actionDisbandTeam(int id) {
        Set<Integer> newOwnedTeams = new HashSet<>(getOwnedTeams());
        newOwnedTeams.remove(id);
        Set<Integer> newTeamsIds = new HashSet<>(getTeamsIds());
        newTeamsIds.remove(id);
        Map<Integer, String> newLabels = new HashMap<>(getTeamsLabels());
        newLabels.remove(id);
        getTeams().remove(id);

        this.data = data.withAll(-1, data.lastJoinedTeam(), newLabels, newOwnedTeams, newTeamsIds);
        return this;
    }

    public User actionDisbandTeam() {
        return actionDisbandTeam(getActiveTeamId());
    }

    /**
     * Same removals as actionDisbandTeam, but the active id is left as it was.
     */
    public synchronized User actionDisbandTeamKeepActive(int id) {
        Set<Integer> newOwnedTeams = new HashSet<>(getOwnedTeams());
        newOwnedTeams.remove(id);
        Set<Integer> newTeamsIds = new HashSet<>(getTeamsIds());
        newTeamsIds.remove(id);
        Map<Integer, String> newLabels = new HashMap<>(getTeamsLabels());
        newLabels.remove(id);
        getTeams().remove(id);

        this.data = data.withAll(data.activeTeamId(), data.lastJoinedTeam(), newLabels, newOwnedTeams, newTeamsIds);
        return this;
    }

}
