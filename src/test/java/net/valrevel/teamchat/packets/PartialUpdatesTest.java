/*
 * Tests the partial-update messages, whose setters and action helpers record each field they set
 * in an EnumSet. One test sends four kinds of update and a success message in a single bundle
 * through MessageCodec and checks that every set field, set and map comes back, with unset values
 * left null. The other checks that each settings setter marks its field, and that the user-update
 * action helpers throw when used under the wrong UpdateAction, leaving the marked fields as they
 * were.
 */
package net.valrevel.teamchat.packets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.valrevel.teamchat.api.profile.PublicProfile;
import net.valrevel.teamchat.api.teams.Team;
import net.valrevel.teamchat.api.teams.TeamMember;
import net.valrevel.teamchat.api.teams.TeamRoles;
import net.valrevel.teamchat.api.teams.TeamSettings;
import net.valrevel.teamchat.api.utils.Colors;
import net.valrevel.teamchat.api.utils.Formatting;
import net.valrevel.teamchat.packets.client.team.TeamPublicStatus;
import net.valrevel.teamchat.packets.client.team.TeamSettingsField;
import net.valrevel.teamchat.packets.client.team.TeamSettingsUpdateMessage;
import net.valrevel.teamchat.packets.server.update.UpdateAction;
import net.valrevel.teamchat.packets.server.update.otherusers.OtherUsersUpdateField;
import net.valrevel.teamchat.packets.server.update.otherusers.OtherUsersUpdateMessage;
import net.valrevel.teamchat.packets.server.update.team.TeamUpdateField;
import net.valrevel.teamchat.packets.server.update.team.TeamUpdateMessage;
import net.valrevel.teamchat.packets.server.update.user.UserUpdateField;
import net.valrevel.teamchat.packets.server.update.user.UserUpdateMessage;

import org.junit.jupiter.api.Test;

class PartialUpdatesTest {

    private static final UUID ANN = UUID.randomUUID();

    /**
     * A one-member team led by ANN with slow chat on, under the given id; the refused-action
     * checks also use it as a throwaway argument.
     */
    private static Team team(int id) {
        return new Team("Rockets", TeamPublicStatus.PUBLIC, true, TeamMember.newMember(ANN, TeamRoles.LEADER),
                TeamSettings.defaults().withSlowChat(true), id);
    }

    @Test
    void updatesOfSeveralTypesRoundTripInABundle() throws Exception {
        UUID bob = UUID.randomUUID();
        // success("done") adds a fifth message, the SuccessMessage checked at index 4.
        BundleMessage bundle = new BundleMessage(
                new TeamSettingsUpdateMessage().setChatMuted(true).setSlowChatDelay(5)
                        .setAllowedTextColors(Set.of(Colors.RED)).setLeaderNameColor(Colors.GOLD),
                new UserUpdateMessage(UpdateAction.ADD).actionAddOwnedTeam(team(7), "Rockets"),
                new TeamUpdateMessage(7, UpdateAction.UPDATE).putMember(TeamMember.newMember(bob, TeamRoles.MEMBER))
                        .putAllMembers(Set.of(TeamMember.newMember(bob, TeamRoles.TEAM_MOD))).putMemberId(ANN)
                        .setStatus(TeamPublicStatus.HIDDEN).setBannedIds(Set.of(bob)),
                new OtherUsersUpdateMessage(UpdateAction.ADD).putOtherProfile(new PublicProfile(bob, "Bob"))
                        .putAllOtherProfiles(List.of(new PublicProfile(bob, "Robert"))))
                .success("done");

        List<BaseMessage> back = ((BundleMessage) MessageCodec.decode(MessageCodec.encode(bundle))).getMessages();
        assertEquals(5, back.size());

        TeamSettingsUpdateMessage settings = assertInstanceOf(TeamSettingsUpdateMessage.class, back.get(0));
        // Only the four setters that were called appear in the field set, e.g. SLOW_CHAT is
        // missing and getSlowChat returns null.
        assertEquals(EnumSet.of(TeamSettingsField.CHAT_MUTED, TeamSettingsField.SLOW_CHAT_DELAY,
                TeamSettingsField.ALLOWED_TEXT_COLORS, TeamSettingsField.LEADER_NAME_COLOR), settings.getFields());
        assertEquals(Boolean.TRUE, settings.getChatMuted());
        assertEquals(5, settings.getSlowChatDelay());
        assertEquals(Set.of(Colors.RED), settings.getAllowedTextColors());
        assertEquals(Colors.GOLD, settings.getLeaderNameColor());
        assertNull(settings.getSlowChat(), "unset values stay null");

        UserUpdateMessage user = assertInstanceOf(UserUpdateMessage.class, back.get(1));
        assertEquals(UpdateAction.ADD, user.getAction());
        // One actionAddOwnedTeam call marks four fields: the team ids, the team map, the label map
        // and the owned teams.
        assertEquals(EnumSet.of(UserUpdateField.TEAMS_IDS, UserUpdateField.TEAMS, UserUpdateField.TEAMS_LABELS,
                UserUpdateField.OWNED_TEAMS), user.getFields());
        assertEquals(Set.of(7), user.getOwnedTeams());
        assertEquals(Map.of(7, "Rockets"), user.getTeamsLabels());
        Team sent = user.getTeams().get(7);
        assertTrue(sent.getMember(ANN).isLeader() && sent.getSettings().isChatSlowed());
        // The decoded team still works as a team: with slow chat on, asking for the leader's
        // remaining delay at 0 gives 0.
        assertEquals(0L, sent.getSlowChatRemainingMs(sent.getMember(ANN), 0), "a decoded team still runs slow chat");

        TeamUpdateMessage team = assertInstanceOf(TeamUpdateMessage.class, back.get(2));
        assertEquals(7, team.getTeamId());
        assertEquals(EnumSet.of(TeamUpdateField.MEMBERS, TeamUpdateField.STATUS, TeamUpdateField.BANNED), team.getFields());
        assertEquals(1, team.getMembers().size());
        assertTrue(team.getMembers().iterator().next().isMod(), "a later member replaces the earlier");
        // getMembersKeys comes from the members map filled by putMember, while getMemberIds is the
        // separate id set from putMemberId; both travel under the MEMBERS field.
        assertEquals(Set.of(bob), team.getMembersKeys());
        assertEquals(Set.of(ANN), team.getMemberIds());
        assertEquals(TeamPublicStatus.HIDDEN, team.getStatus());
        assertEquals(Set.of(bob), team.getBannedIds());

        OtherUsersUpdateMessage others = assertInstanceOf(OtherUsersUpdateMessage.class, back.get(3));
        // The map is keyed by user id, so "Robert" from putAllOtherProfiles replaced "Bob" from
        // putOtherProfile.
        assertEquals(Map.of(bob, new PublicProfile(bob, "Robert")), others.getOtherProfilesMap());
        assertEquals(EnumSet.of(OtherUsersUpdateField.OTHER_PROFILES), others.getFields());
        assertEquals(MessageType.SUCCESS, back.get(4).getType());
    }

    @Test
    void settersRecordTheirFieldsAndActionsCheckTheirAction() {
        // Calls each of these fourteen setters once, and the result must equal allOf, so every
        // TeamSettingsField has a setter here that marks it.
        assertEquals(EnumSet.allOf(TeamSettingsField.class), new TeamSettingsUpdateMessage().setModerateMessages(false)
                .setChatMuted(false).setSlowChat(false).setSlowChatDelay(0).setLeaderNameColor(Colors.RED)
                .setModNameColor(Colors.RED).setDefaultNameColor(Colors.RED).setAllowedTextColors(Set.of())
                .setAllowedTextFormatting(Set.of(Formatting.BOLD)).setAllowAllCodes(false).setUseProfileColors(false)
                .setAllowUniqueNameColors(false).setAllowUniqueNameFormatting(false).setAllowGuests(false).getFields());

        // Under UPDATE, switching team sets both the active team and the last joined team to the
        // id, here 5.
        UserUpdateMessage update = new UserUpdateMessage(UpdateAction.UPDATE).actionSwitchTeam(5);
        assertEquals(EnumSet.of(UserUpdateField.ACTIVE_TEAM_ID, UserUpdateField.LAST_JOINED_TEAM), update.getFields());
        assertEquals(5, update.getActiveTeamId());
        assertEquals(5, update.getLastJoinedTeam());

        // Removing a team marks the same three team fields as adding one but not OWNED_TEAMS, and
        // the removed id shows up as a key.
        UserUpdateMessage removed = new UserUpdateMessage(UpdateAction.REMOVE).actionRemoveTeam(9);
        assertEquals(EnumSet.of(UserUpdateField.TEAMS_IDS, UserUpdateField.TEAMS, UserUpdateField.TEAMS_LABELS),
                removed.getFields());
        assertEquals(Set.of(9), removed.getTeamsKeys());
        assertEquals(Set.of(9), new UserUpdateMessage(UpdateAction.REMOVE).actionRemoveOwnedTeam(9).getOwnedTeams());

        UserUpdateMessage add = new UserUpdateMessage(UpdateAction.ADD);
        // ADD refuses switching and removing, while UPDATE and REMOVE refuse adding; each throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> add.actionSwitchTeam(1));
        assertThrows(IllegalStateException.class, () -> add.actionRemoveTeam(1));
        assertThrows(IllegalStateException.class, () -> add.actionRemoveOwnedTeam(1));
        assertThrows(IllegalStateException.class, () -> update.actionAddTeam(team(1), "x"));
        assertThrows(IllegalStateException.class, () -> removed.actionAddOwnedTeam(team(1), "x"));
        // A refused call throws before it marks anything, so the ADD message stays empty and the
        // UPDATE message keeps its two fields.
        assertTrue(add.getFields().isEmpty(), "a refused action adds nothing");
        assertEquals(EnumSet.of(UserUpdateField.ACTIVE_TEAM_ID, UserUpdateField.LAST_JOINED_TEAM), update.getFields());
    }
}
