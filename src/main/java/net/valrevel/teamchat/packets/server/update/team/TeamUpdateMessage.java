/*
 * Builds a TEAM_UPDATE message for one team id and action, filled through chained setters and put
 * methods that each add the matching TeamUpdateField to the field set. Readers use that set to
 * tell which parts were supplied, since status, settings and bannedIds stay null until set.
 * Members can be sent as full TeamMember objects, as bare UUIDs, or both, and either form marks
 * MEMBERS.
 */
package net.valrevel.teamchat.packets.server.update.team;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.valrevel.teamchat.api.teams.TeamMember;
import net.valrevel.teamchat.api.teams.TeamSettings;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;
import net.valrevel.teamchat.packets.client.team.TeamPublicStatus;
import net.valrevel.teamchat.packets.server.update.UpdateAction;

import org.jetbrains.annotations.NotNull;

public class TeamUpdateMessage extends BaseMessage {
    private final int teamId;
    private final UpdateAction action;
    private final EnumSet<TeamUpdateField> fields = EnumSet.noneOf(TeamUpdateField.class);
    private final Set<TeamMember> members = new HashSet<>();
    private final Set<UUID> memberIds = new HashSet<>();
    private TeamPublicStatus status;
    private TeamSettings settings;
    /**
     * Holds the caller's set as given, not a copy; null until setBannedIds runs.
     */
    private Set<UUID> bannedIds;

    public TeamUpdateMessage(int teamId, @NotNull UpdateAction action) {
        super(MessageType.TEAM_UPDATE);
        this.teamId = teamId;
        this.action = action;
    }

    public int getTeamId() {
        return teamId;
    }

    public UpdateAction getAction() {
        return action;
    }

    public EnumSet<TeamUpdateField> getFields() {
        return fields;
    }

    public Set<TeamMember> getMembers() {
        return members;
    }

    public Set<UUID> getMemberIds() {return memberIds;}

    public TeamPublicStatus getStatus() {
        return status;
    }

    public TeamSettings getSettings() {
        return settings;
    }

    public Set<UUID> getBannedIds() {
        return bannedIds;
    }

    /**
     * Derived from the full member objects only; ids added through putMemberId are not included.
     */
    public Set<UUID> getMembersKeys() {
        Set<UUID> result = new HashSet<>();
        for (TeamMember member : members) {
            result.add(member.profileId());
        }
        return result;
    }

    public TeamUpdateMessage setSettings(TeamSettings settings) {
        this.settings = settings;
        fields.add(TeamUpdateField.SETTINGS);
        return this;
    }

    public TeamUpdateMessage setBannedIds(Set<UUID> ids) {
        this.bannedIds = ids;
        fields.add(TeamUpdateField.BANNED);
        return this;
    }

    public TeamUpdateMessage setStatus(TeamPublicStatus publicStatus) {
        fields.add(TeamUpdateField.STATUS);
        this.status = publicStatus;
        return this;
    }

    /**
     * HashSet.add leaves an existing equal element in place, so removing first makes the new
     * instance replace the stored one.
     */
    public TeamUpdateMessage putMember(@NotNull TeamMember member) {
        fields.add(TeamUpdateField.MEMBERS);
        members.remove(member);
        members.add(member);
        return this;
    }

    public TeamUpdateMessage putAllMembers(@NotNull Set<TeamMember> members) {
        fields.add(TeamUpdateField.MEMBERS);
        // Same replace-by-removal as putMember, applied to every member in the given set.
        this.members.removeAll(members);
        this.members.addAll(members);
        return this;
    }


    /**
     * Flags MEMBERS just as putMember does, so that flag alone cannot show which of the two member
     * sets was filled.
     */
    public TeamUpdateMessage putMemberId(@NotNull UUID member) {
        fields.add(TeamUpdateField.MEMBERS);
        memberIds.add(member);
        return this;
    }

    public TeamUpdateMessage putAllMemberIds(@NotNull Set<UUID> members) {
        fields.add(TeamUpdateField.MEMBERS);
        this.memberIds.addAll(members);
        return this;
    }
}
