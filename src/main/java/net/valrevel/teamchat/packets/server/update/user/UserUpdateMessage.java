/*
 * Builds a USER_UPDATE message describing changes to one user's profile, settings, teams and
 * friends under a single action given at construction. Every setter and put method records its
 * UserUpdateField in the field set and returns this, so readers must consult that set before
 * trusting a value: unset objects are null, unset ints are 0 and unset collections are empty. The
 * action helpers bundle several puts into one team change and throw IllegalStateException when the
 * message's action does not match. Getters hand out the live collections, while the get...Keys
 * methods return copies of key sets.
 */
package net.valrevel.teamchat.packets.server.update.user;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.valrevel.teamchat.api.friends.FriendLink;
import net.valrevel.teamchat.api.teams.Team;
import net.valrevel.teamchat.api.teams.TeamSettings;
import net.valrevel.teamchat.api.users.UserSettings;
import net.valrevel.teamchat.api.utils.OnlineStatus;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;
import net.valrevel.teamchat.packets.client.team.TeamPublicStatus;
import net.valrevel.teamchat.packets.server.update.UpdateAction;

import org.jetbrains.annotations.NotNull;

public class UserUpdateMessage extends BaseMessage {
    /**
     * Flags only accumulate; nothing clears them, and setting a value to null still marks its
     * field.
     */
    private final EnumSet<UserUpdateField> fields = EnumSet.noneOf(UserUpdateField.class);
    private final UpdateAction action;
    private String name;
    private String globalRole;
    private UserSettings settings;
    private OnlineStatus status;
    /**
     * activeTeamId and lastJoinedTeam start at 0, which cannot be told apart from a real id of 0
     * without checking fields.
     */
    private int activeTeamId;
    private int lastJoinedTeam;
    private final Map<Integer,String> teamsLabels = new HashMap<>();
    private final Set<Integer> ownedTeams = new HashSet<>();
    private final Set<Integer> teamsIds = new HashSet<>();
    /**
     * Full team objects by id; teamsIds is a separate id-only section with its own TEAMS_IDS flag.
     */
    private final Map<Integer, Team> teams = new HashMap<>();
    private final Set<UUID> friendsIds = new HashSet<>();
    private final Map<UUID, FriendLink> friends = new HashMap<>();
    private final Set<String> defaultJoinCodes = new HashSet<>();

    public UserUpdateMessage(@NotNull UpdateAction action) {
        super(MessageType.USER_UPDATE);
        this.action = action;
    }

    public EnumSet<UserUpdateField> getFields() {
        return fields;
    }

    public UpdateAction getAction() {
        return action;
    }

    public String getName() {
        return name;
    }

    public String getGlobalRole() {
        return globalRole;
    }

    public UserSettings getSettings() {
        return settings;
    }

    public OnlineStatus getStatus() {
        return status;
    }

    public int getActiveTeamId() {
        return activeTeamId;
    }

    public int getLastJoinedTeam() {
        return lastJoinedTeam;
    }

    public Map<Integer, String> getTeamsLabels() {
        return teamsLabels;
    }

    public Set<Integer> getOwnedTeams() {
        return ownedTeams;
    }

    public Set<Integer> getTeamsIds() {
        return teamsIds;
    }

    public Map<Integer, Team> getTeams() {
        return teams;
    }

    public Set<UUID> getFriendsIds() {
        return friendsIds;
    }

    public Map<UUID, FriendLink> getFriends() {
        return friends;
    }

    public Set<String> getDefaultJoinCodes() {
        return defaultJoinCodes;
    }

    /**
     * Copies the key set so callers can modify the result without touching the teams map.
     */
    public Set<Integer> getTeamsKeys() {
        return new HashSet<>(teams.keySet());
    }
    public Set<Integer> getTeamsLabelsKeys() {
        return new HashSet<>(teamsLabels.keySet());
    }

    public Set<UUID> getFriendsKeys() {
        return new HashSet<>(friends.keySet());
    }

    public UserUpdateMessage setName(String name) {
        fields.add(UserUpdateField.NAME);
        this.name = name;
        return this;
    }

    public UserUpdateMessage setGlobalRole(String globalRole) {
        fields.add(UserUpdateField.GLOBAL_ROLE);
        this.globalRole = globalRole;
        return this;
    }

    public UserUpdateMessage setSettings(UserSettings settings) {
        fields.add(UserUpdateField.SETTINGS);
        this.settings = settings;
        return this;
    }

    public UserUpdateMessage setStatus(OnlineStatus status) {
        fields.add(UserUpdateField.STATUS);
        this.status = status;
        return this;
    }

    public UserUpdateMessage setActiveTeamId(int activeTeamId) {
        fields.add(UserUpdateField.ACTIVE_TEAM_ID);
        this.activeTeamId = activeTeamId;
        return this;
    }

    public UserUpdateMessage setLastJoinedTeam(int lastJoinedTeam) {
        fields.add(UserUpdateField.LAST_JOINED_TEAM);
        this.lastJoinedTeam = lastJoinedTeam;
        return this;
    }

    public UserUpdateMessage putTeamId(int id) {
        fields.add(UserUpdateField.TEAMS_IDS);
        teamsIds.add(id);
        return this;
    }

    public UserUpdateMessage putOwnedTeamId(int id) {
        fields.add(UserUpdateField.OWNED_TEAMS);
        ownedTeams.add(id);
        return this;
    }

    /**
     * Keys by team.getId(); the two-argument overload instead uses the id passed in, which may
     * differ from the team's own.
     */
    public UserUpdateMessage putTeam(Team team) {
        fields.add(UserUpdateField.TEAMS);
        teams.put(team.getId(), team);
        return this;
    }

    public UserUpdateMessage putTeam(int id, Team team) {
        fields.add(UserUpdateField.TEAMS);
        teams.put(id, team);
        return this;
    }

    public UserUpdateMessage putTeamLabel(int id, String label) {
        fields.add(UserUpdateField.TEAMS_LABELS);
        teamsLabels.put(id, label);
        return this;
    }

    public UserUpdateMessage putFriendId(UUID id) {
        fields.add(UserUpdateField.FRIENDS_IDS);
        friendsIds.add(id);
        return this;
    }

    public UserUpdateMessage putFriend(UUID id, FriendLink friend) {
        fields.add(UserUpdateField.FRIENDS);
        friends.put(id, friend);
        return this;
    }

    public UserUpdateMessage putDefaultJoinCode(String code) {
        fields.add(UserUpdateField.DEFAULT_JOIN_CODES);
        defaultJoinCodes.add(code);
        return this;
    }

    public UserUpdateMessage putAllTeams(Map<Integer, Team> teams) {
        fields.add(UserUpdateField.TEAMS);
        // An empty map still sets the TEAMS flag.
        this.teams.putAll(teams);
        return this;
    }

    public UserUpdateMessage putAllDefaultJoinCodes(Set<String> defaultJoinCodes) {
        fields.add(UserUpdateField.DEFAULT_JOIN_CODES);
        this.defaultJoinCodes.addAll(defaultJoinCodes);
        return this;
    }

    public UserUpdateMessage putAllFriends(Map<UUID, FriendLink> friends) {
        fields.add(UserUpdateField.FRIENDS);
        this.friends.putAll(friends);
        return this;
    }

    /**
     * Marks both ACTIVE_TEAM_ID and LAST_JOINED_TEAM with the same id; for example teamId 5 leaves
     * both getters returning 5.
     */
    public UserUpdateMessage actionSwitchTeam(int teamId) {
        if (action != UpdateAction.UPDATE) {
            throw new IllegalStateException("actionSwitchTeam requires action=UPDATE");
        }
        setActiveTeamId(teamId);
        setLastJoinedTeam(teamId);
        return this;
    }

    /**
     * Adds the team under its own id to teamsIds, teams and teamsLabels, marking TEAMS_IDS, TEAMS
     * and TEAMS_LABELS; a null team throws NullPointerException at getId.
     */
    public UserUpdateMessage actionAddTeam(Team team, String label) {
        if (action != UpdateAction.ADD) {
            throw new IllegalStateException("actionAddTeam requires action=ADD");
        }
        putTeamId(team.getId());
        putTeam(team.getId(), team);
        putTeamLabel(team.getId(), label);
        return this;
    }

    /**
     * The action check runs here before anything is written, then actionAddTeam repeats it and
     * fills the three team sections before OWNED_TEAMS is marked.
     */
    public UserUpdateMessage actionAddOwnedTeam(Team team, String label) {
        if (action != UpdateAction.ADD) {
            throw new IllegalStateException("actionAddOwnedTeam requires action=ADD");
        }
        actionAddTeam(team, label);
        putOwnedTeamId(team.getId());
        return this;
    }

    /**
     * Treats the team as not owned, so OWNED_TEAMS is left unmarked.
     */
    public UserUpdateMessage actionRemoveTeam(int teamId) {
        return actionRemoveTeam(teamId, false);
    }

    public UserUpdateMessage actionRemoveOwnedTeam(int teamId) {
        // Checks before delegating, so the exception message names this method rather than
        // actionRemoveTeam.
        if (action != UpdateAction.REMOVE) {
            throw new IllegalStateException("actionRemoveOwnedTeam requires action=REMOVE");
        }
        return actionRemoveTeam(teamId, true);
    }

    /**
     * A removal fills the same three sections an add does, using a minimal team and an empty
     * label; for example actionRemoveTeam(7, true) leaves teamsIds {7}, teams {7 -> minimal team},
     * teamsLabels {7 -> empty}, ownedTeams {7} and all four team flags set.
     */
    public UserUpdateMessage actionRemoveTeam(int teamId, boolean wasOwned) {
        if (action != UpdateAction.REMOVE) {
            throw new IllegalStateException("actionRemoveTeam requires action=REMOVE");
        }
        putTeamId(teamId);
        putTeam(teamId, stubTeam(teamId));
        putTeamLabel(teamId, "");
        if (wasOwned) {
            putOwnedTeamId(teamId);
        }
        return this;
    }

    /**
     * Builds a minimal Team with an empty name, PRIVATE status, default settings and the given id,
     * so removal entries still map to a non-null Team.
     */
    private static Team stubTeam(int teamId) {
        return new Team("", TeamPublicStatus.PRIVATE, false, null, TeamSettings.defaults(), teamId);
    }
}
