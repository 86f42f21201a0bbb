/*
 * Keeps the client's team chat history and applies team membership updates from the server.
 * addTeamMessage builds a prefix from the message timestamp and the team's name in
 * ClientUser.user, joins the formatted message body to it, and stores the result newest-first.
 * Team updates that arrive before ClientUser.user is set are queued, and applyQueuedMessages
 * replays them once it is; after that, updateTeam applies each update at once. Each update acts
 * only on the MEMBERS field, replacing, adding to or removing from the team's member map.
 */
package net.valrevel.teamchatmod.client.websocket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5250;
import net.valrevel.teamchat.api.teams.Teams;
import net.valrevel.teamchat.packets.server.TeamMessage;
import net.valrevel.teamchat.packets.server.update.team.TeamUpdateField;
import net.valrevel.teamchat.packets.server.update.team.TeamUpdateMessage;
import net.valrevel.teamchat.utils.TimeUtil;
import net.valrevel.teamchatmod.client.utils.TextFormatter;

@Environment(EnvType.CLIENT)
public class TeamEvents {
    /**
     * Updates held while no user is loaded, in arrival order.
     */
    private static final List<TeamUpdateMessage> queuedMessages = new ArrayList<>();
    /**
     * Index 0 is the newest message, and the list holds at most 10000 entries.
     */
    private static final List<class_5250> allMessages = new ArrayList<>();

    public static void addTeamMessage(TeamMessage message) {
        // At the cap, the oldest entry at the end is dropped before the new one goes to the front,
        // so the size stays at 10000.
        if (allMessages.size() >= 10000) {
            allMessages.removeLast();
        }

        String messageFormat = "{} {} &7\u00bb ";
        String teamName = "&eNone";
        // With no user or an unknown team id, the prefix keeps the "None" team label.
        if (ClientUser.user != null) {
            Teams team = ClientUser.user.teams.get(message.teamId);
            if (team != null) {
                teamName = "&e" + team.name;
            }
        }
        List<String> args = List.of("&d["+ TimeUtil.formatMillis(message.timestamp) + "] ", teamName);
        // Indexes 0 and 1 mark both args, the timestamp and the team name, as formatted.
        class_5250 prefix = TextFormatter.formatText(messageFormat, args, List.of(0, 1));
        class_5250 text = prefix.method_10852(TextFormatter.formatText(message.message, message.args, message.formattedArgs));

        allMessages.addFirst(text);
    }

    /**
     * Returns the live list, so later additions and clears show through it.
     */
    public static List<class_5250> getAllMessages() {
        return allMessages;
    }

    public static void clearTeamMessageList() {
        allMessages.clear();
    }

    public static void clearQueuedMessage() {
        queuedMessages.clear();
    }

    public static void updateTeam(TeamUpdateMessage message) {
        if (ClientUser.user == null) {
            queuedMessages.add(message);
            return;
        }

        applyUpdate(message);
    }

    public static void applyQueuedMessages() {
        // Without a user the queue stays intact for a later call.
        if (ClientUser.user == null) return;
        for (TeamUpdateMessage message: queuedMessages) {
            applyUpdate(message);
        }
        // Cleared after the loop rather than inside it, since removing from the list during the
        // for-each would throw ConcurrentModificationException.
        queuedMessages.clear();
    }

    private static void applyUpdate(TeamUpdateMessage message) {
        switch (message.action) {
            case UPDATE -> actionUpdate(message);
            case ADD -> actionAdd(message);
            case REMOVE -> actionRemove(message);
        }
    }

    private static void actionUpdate(TeamUpdateMessage message) {
        for (TeamUpdateField field: message.fields) {
            switch (field) {
                case MEMBERS -> updateMembers(message);
            }
        }
    }

    private static void actionAdd(TeamUpdateMessage message) {
        for (TeamUpdateField field: message.fields) {
            switch (field) {
                case MEMBERS -> addMembers(message);
            }
        }
    }

    private static void actionRemove(TeamUpdateMessage message) {
        for (TeamUpdateField field: message.fields) {
            switch (field) {
                case MEMBERS -> removeMembers(message);
            }
        }
    }

    private static void updateMembers(TeamUpdateMessage message) {
        Teams team = ClientUser.user.teams.get(message.teamId);
        // Updates for a team id the user does not have are dropped, not queued.
        if (team == null) return;
        // The members are copied into a new HashMap, so later ADD and REMOVE edits change the
        // team's own map and leave the message's map untouched.
        team.members = new HashMap<>(message.members);

    }

    private static void addMembers(TeamUpdateMessage message) {
        Teams team = ClientUser.user.teams.get(message.teamId);
        if (team == null) return;
        team.members.putAll(message.members);
    }

    private static void removeMembers(TeamUpdateMessage message) {
        Teams team = ClientUser.user.teams.get(message.teamId);
        if (team == null) return;
        for (String id: message.members.keySet()) {
            team.members.remove(id);
        }
    }
}
