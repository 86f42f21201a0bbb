/*
 * Keeps the client's copy of the server-synced user as static state and applies user update
 * messages to it. Updates that arrive before the user is set are queued in arrival order, and
 * applyQueuedMessages later replays them and empties the queue. Each update is routed by its
 * action: UPDATE replaces the listed fields, ADD merges values into the user's collections, and
 * REMOVE deletes entries from them.
 */
package net.valrevel.teamchatmod.client.websocket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.valrevel.teamchat.api.users.User;
import net.valrevel.teamchat.packets.server.update.user.UserUpdateField;
import net.valrevel.teamchat.packets.server.update.user.UserUpdateMessage;

@Environment(EnvType.CLIENT)
public class ClientUser {
    /** The user instance synced with the server. */
    public static User user = null;
    /** Queued user update messages waiting to be applied. */
    private static final List<UserUpdateMessage> queuedMessages = new ArrayList<>();

    /** Applies an update or queues it if the user is not initialized. */
    public static void updateUser(UserUpdateMessage message) {
        // With no user yet, the message is held rather than applied, since every action handler
        // dereferences user.
        if (user == null) {
            queuedMessages.add(message);
            return;
        }

        applyUpdate(message);
    }

    /** Applies queued updates and clears the queue. */
    public static void applyQueuedMessages() {
        // The queue is left untouched while user is still null, so held messages survive until a
        // call made after the user is set.
        if (user == null) return;

        for (UserUpdateMessage msg : queuedMessages)
            applyUpdate(msg);

        // Clearing after the loop keeps already-applied messages from being replayed on the next
        // call.
        queuedMessages.clear();
    }

    /** Routes the update to the proper action handler. */
    private static void applyUpdate(UserUpdateMessage message) {
        // An action other than these three is ignored.
        switch (message.action) {
            case UPDATE -> actionUpdate(message);
            case ADD -> actionAdd(message);
            case REMOVE -> actionRemove(message);
        }
    }

    private static void actionUpdate(UserUpdateMessage message) {
        // Only fields listed in message.fields change; for example fields [NAME, STATUS] copy just
        // name and status and leave every other user field as it was.
        for (UserUpdateField field : message.fields) {
            switch (field) {
                case NAME -> user.name = message.name;
                case GLOBAL_ROLE -> user.globalRole = message.globalRole;
                case SETTINGS -> user.settings = message.settings;
                case STATUS -> user.status = message.status;
                case ACTIVE_TEAM_ID -> user.activeTeamId = message.activeTeamId;
                case LAST_JOINED_TEAM -> user.lastJoinedTeam = message.lastJoinedTeam;
                case TEAMS_IDS -> user.teamsIds = message.teamsIds;
                // TEAMS goes into a new HashMap, while the other fields take the message's own
                // reference.
                case TEAMS -> user.teams = new HashMap<>(message.teams);
                case FRIENDS_IDS -> user.friendsIds = message.friendsIds;
                case FRIENDS -> user.friends = message.friends;
                case OWNED_TEAMS -> user.ownedTeams = message.ownedTeams;
                case TEAMS_LABELS -> user.teamsLabels = message.teamsLabels;
            }
        }
    }

    /**
     * Merges into the user's existing collections, so those must be non-null; fields such as NAME
     * or STATUS have no case here and are skipped.
     */
    private static void actionAdd(UserUpdateMessage message) {
        for (UserUpdateField field : message.fields) {
            switch (field) {
                case TEAMS_IDS -> user.teamsIds.addAll(message.teamsIds);
                case TEAMS -> user.teams.putAll(message.teams);
                case FRIENDS_IDS -> user.friendsIds.addAll(message.friendsIds);
                case FRIENDS -> user.friends.putAll(message.friends);
                case OWNED_TEAMS -> user.ownedTeams.addAll(message.ownedTeams);
                case TEAMS_LABELS -> user.teamsLabels.putAll(message.teamsLabels);
            }
        }
    }

    private static void actionRemove(UserUpdateMessage message) {
        for (UserUpdateField field : message.fields) {
            switch (field) {
                case TEAMS_IDS -> user.teamsIds.removeAll(message.teamsIds);
                // Teams are removed by the ids in message.teamsIds, not by message.teams, so the
                // ids list must be filled even when only TEAMS is listed.
                case TEAMS -> message.teamsIds.forEach(user.teams::remove);
                case FRIENDS_IDS -> user.friendsIds.removeAll(message.friendsIds);
                case FRIENDS -> {
                    // Friend entries are removed by the String ids in friendsIds, not by the
                    // friends map in the message.
                    for (String id : message.friendsIds)
                        user.friends.remove(id);
                }
                case OWNED_TEAMS -> user.ownedTeams.removeAll(message.ownedTeams);
                case TEAMS_LABELS -> {
                    // Only the keys of message.teamsLabels are used; the label values sent with
                    // them are ignored.
                    for (int id : message.teamsLabels.keySet())
                        user.teamsLabels.remove(Integer.valueOf(id));
                }
            }
        }
    }

}
