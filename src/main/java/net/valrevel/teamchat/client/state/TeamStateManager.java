/*
 * Applies team update messages to the teams held by ClientUser's user and keeps a bounded history
 * of team chat messages. Team updates that arrive while no user is set are queued and replayed by
 * applyQueuedMessages, which MessageDispatcher calls after a ServerInfoMessage. Each action looks
 * up the team by id in the user's teams map.
 */
package net.valrevel.teamchat.client.state;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.valrevel.teamchat.api.teams.Team;
import net.valrevel.teamchat.packets.server.TeamMessage;
import net.valrevel.teamchat.packets.server.update.team.TeamUpdateField;
import net.valrevel.teamchat.packets.server.update.team.TeamUpdateMessage;

public class TeamStateManager {
    private static final List<TeamUpdateMessage> queuedMessages = new ArrayList<>();
    /**
     * Ordered newest first, because each message is inserted at index 0.
     */
    private static final List<TeamMessage> messageHistory = new ArrayList<>();

    public static void addTeamMessage(TeamMessage message) {
        // At 10000 entries, the oldest (last) entry is removed before inserting, so the size stays
        // at most 10000.
        if (messageHistory.size() >= 10000) {
            messageHistory.remove(messageHistory.size() - 1);
        }
        messageHistory.add(0, message);
    }

    public static List<TeamMessage> getMessageHistory() {
        return messageHistory;
    }

    public static void clearQueuedMessage() {
        queuedMessages.clear();
    }

    /**
     * Queues on a null user because every action reads the user's teams map.
     */
    public static void updateTeam(TeamUpdateMessage message) {
        if (ClientUser.getUser() == null) {
            queuedMessages.add(message);
            return;
        }
        applyUpdate(message);
    }

    public static void applyQueuedMessages() {
        if (ClientUser.getUser() == null) return;

        for (TeamUpdateMessage message : queuedMessages) {
            applyUpdate(message);
        }
        queuedMessages.clear();
    }

    private static void applyUpdate(TeamUpdateMessage message) {
        switch (message.getAction()) {
            case UPDATE -> actionUpdate(message);
            case ADD -> actionAdd(message);
            case REMOVE -> actionRemove(message);
        }
    }

    /**
     * An update for a team not in the user's map is dropped, not queued.
     */
    private static void actionUpdate(TeamUpdateMessage message) {
        Team team = ClientUser.getUser().getTeams().get(message.getTeamId());
        if (team == null) {
            return;
        }

        for (TeamUpdateField field : message.getFields()) {
            // MEMBERS under UPDATE adds new members and replaces held ones (role, mute) with the
            // message's. Existing members are never removed here.
            if (field == TeamUpdateField.MEMBERS) message.getMembers().forEach(team::addMember);
            if (field == TeamUpdateField.STATUS) team.setStatus(message.getStatus());
            // A SETTINGS field with null settings leaves the current settings unchanged.
            if (field == TeamUpdateField.SETTINGS && message.getSettings() != null) team.setSettings(message.getSettings());
        }

        // Runs whenever banned ids are present, whatever the field list says, and treats them as
        // the full ban set. For example, current {A,B} with new {B,C} unbans A, then bans B and C.
        // The loop iterates over a copy, so unban calls cannot disturb it.
        if (message.getBannedIds() != null) {
            Set<UUID> newBanned = message.getBannedIds();
            Set<UUID> current = new HashSet<>(team.getBannedMembers());
            for (UUID id : current) {
                if (!newBanned.contains(id)) team.unban(id);
            }
            for (UUID id : newBanned) {
                team.ban(id);
            }
        }
    }

    /**
     * ADD only handles MEMBERS; any other listed fields are ignored.
     */
    private static void actionAdd(TeamUpdateMessage message) {
        Team team = ClientUser.getUser().getTeams().get(message.getTeamId());
        if (team == null) {
            return;
        }

        for (TeamUpdateField field : message.getFields()) {
            if (field == TeamUpdateField.MEMBERS) team.addMembers(message.getMembers());
        }
    }

    private static void actionRemove(TeamUpdateMessage message) {
        Team team = ClientUser.getUser().getTeams().get(message.getTeamId());
        if (team == null) {
            return;
        }

        for (TeamUpdateField field : message.getFields()) {
            if (field == TeamUpdateField.MEMBERS) {
                // Removes members by the ids from getMembersKeys, one at a time.
                for (UUID id : message.getMembersKeys()) {
                    team.removeMember(id);
                }
            }
        }
    }
}
