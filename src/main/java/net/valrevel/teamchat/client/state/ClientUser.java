/*
 * Holds the current user as static state and applies user update messages to it. Updates that
 * arrive before setUser has stored a user are queued in arrival order and replayed by
 * applyQueuedMessages. Each message names an action (UPDATE, ADD or REMOVE) and a list of fields.
 * Only the listed fields are touched, each read through the matching getter on the message.
 */
package net.valrevel.teamchat.client.state;

import java.util.ArrayList;
import java.util.List;

import net.valrevel.teamchat.api.users.User;
import net.valrevel.teamchat.packets.server.update.user.UserUpdateField;
import net.valrevel.teamchat.packets.server.update.user.UserUpdateMessage;

public class ClientUser {
    /**
     * Stays null until a ServerInfoMessage sets it. TeamStateManager also checks this field to
     * decide whether to queue its own updates.
     */
    private static User user = null;
    private static final List<UserUpdateMessage> queuedMessages = new ArrayList<>();

    /**
     * Discards pending updates without applying them.
     */
    public static void clearQueuedMessage() {
        queuedMessages.clear();
    }

    public static void updateUser(UserUpdateMessage message) {
        if (user == null) {
            queuedMessages.add(message);
            return;
        }
        applyUpdate(message);
    }

    /**
     * While the user is still null, the queue is left intact for a later call.
     */
    public static void applyQueuedMessages() {
        if (user == null) return;

        for (UserUpdateMessage message : queuedMessages) {
            applyUpdate(message);
        }
        queuedMessages.clear();
    }

    /**
     * A null action makes the switch throw a NullPointerException.
     */
    private static void applyUpdate(UserUpdateMessage message) {
        switch (message.getAction()) {
            case UPDATE -> actionUpdate(message);
            case ADD -> actionAdd(message);
            case REMOVE -> actionRemove(message);
        }
    }

    /**
     * Replaces each listed field outright. For example, fields [NAME, STATUS] change only the name
     * and the status, even if the message carries values for other fields.
     */
    private static void actionUpdate(UserUpdateMessage message) {
        for (UserUpdateField field : message.getFields()) {
            switch (field) {
                case NAME -> user.setName(message.getName());
                case GLOBAL_ROLE -> user.setGlobalRole(message.getGlobalRole());
                case SETTINGS -> user.setSettings(message.getSettings());
                case STATUS -> user.setStatus(message.getStatus());
                case ACTIVE_TEAM_ID -> user.setActiveTeamId(message.getActiveTeamId());
                case LAST_JOINED_TEAM -> user.setLastJoinedTeam(message.getLastJoinedTeam());
                case TEAMS_IDS -> user.setTeamsIds(message.getTeamsIds());
                case TEAMS -> user.setTeams(message.getTeams());
                case FRIENDS_IDS -> user.setFriendsIds(message.getFriendsIds());
                case FRIENDS -> user.setFriends(message.getFriends());
                case OWNED_TEAMS -> user.setOwnedTeams(message.getOwnedTeams());
                case TEAMS_LABELS -> user.setTeamsLabels(message.getTeamsLabels());
                case DEFAULT_JOIN_CODES -> user.setDefaultJoinCodes(message.getDefaultJoinCodes());
            }
        }
    }

    /**
     * Only collection-valued fields can be added to. FRIENDS_IDS is skipped, here and in
     * actionRemove, and the fields after it still apply.
     */
    private static void actionAdd(UserUpdateMessage message) {
        for (UserUpdateField field : message.getFields()) {
            switch (field) {
                case FRIENDS_IDS -> {
                }
                case TEAMS_IDS -> user.addTeamsIds(message.getTeamsIds());
                case TEAMS -> user.addTeams(message.getTeams());
                case FRIENDS -> user.addFriends(message.getFriends());
                case OWNED_TEAMS -> user.addOwnedTeams(message.getOwnedTeams());
                case TEAMS_LABELS -> user.addTeamsLabels(message.getTeamsLabels());
                case DEFAULT_JOIN_CODES -> user.addDefaultJoinCodes(message.getDefaultJoinCodes());
            }
        }
    }

    /**
     * For map-valued fields (TEAMS, FRIENDS, TEAMS_LABELS), only the key sets are passed, so
     * removal goes by key and any values in the message are ignored.
     */
    private static void actionRemove(UserUpdateMessage message) {
        for (UserUpdateField field : message.getFields()) {
            switch (field) {
                case FRIENDS_IDS -> {
                }
                case TEAMS_IDS -> user.removeTeamsIds(message.getTeamsIds());
                case TEAMS -> user.removeTeams(message.getTeams().keySet());
                case FRIENDS -> user.removeFriends(message.getFriends().keySet());
                case OWNED_TEAMS -> user.removeOwnedTeams(message.getOwnedTeams());
                case TEAMS_LABELS -> user.removeTeamsLabels(message.getTeamsLabels().keySet());
                case DEFAULT_JOIN_CODES -> user.removeDefaultJoinCodes(message.getDefaultJoinCodes());
            }
        }
    }

    public static User getUser() {
        return user;
    }

    /**
     * Does not drain the queue. Callers must follow it with applyQueuedMessages, as
     * MessageDispatcher does.
     */
    public static void setUser(User user) {
        ClientUser.user = user;
    }
}
