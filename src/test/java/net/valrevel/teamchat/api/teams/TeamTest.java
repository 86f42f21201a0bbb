package net.valrevel.teamchat.api.teams;

import static net.valrevel.teamchat.api.RecordCopies.changedOnly;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.valrevel.teamchat.api.messaging.MessageLocation;
import net.valrevel.teamchat.api.profile.Profile;
import net.valrevel.teamchat.api.users.User;
import net.valrevel.teamchat.api.utils.Colors;
import net.valrevel.teamchat.api.utils.Formatting;
import net.valrevel.teamchat.packets.client.team.TeamPublicStatus;

import org.junit.jupiter.api.Test;

class TeamTest {

    private static final UUID LEADER = UUID.randomUUID();

    private static Team team(TeamPublicStatus status, boolean open) {
        return new Team("Rockets", status, open, TeamMember.newMember(LEADER, TeamRoles.LEADER), TeamSettings.defaults(), 7);
    }

    @Test
    void joinRulesFollowStatusAndOpenness() {
        Team pub = team(TeamPublicStatus.PUBLIC, true);
        assertTrue(pub.canOpenlyJoin() && pub.canJoinCodesJoin() && !pub.canInvitedJoin());
        Team priv = team(TeamPublicStatus.PRIVATE, true);
        assertTrue(!priv.canOpenlyJoin() && priv.canJoinCodesJoin() && !priv.canInvitedJoin());
        Team hidden = team(TeamPublicStatus.HIDDEN, true);
        assertTrue(!hidden.canOpenlyJoin() && !hidden.canJoinCodesJoin() && hidden.canInvitedJoin());
        pub.setOpen(false);
        assertTrue(!pub.canOpenlyJoin() && !pub.canJoinCodesJoin() && !pub.canInvitedJoin());
        hidden.setOpen(false);
        assertFalse(hidden.canInvitedJoin());
    }

    @Test
    void membersAreAddedReplacedRemovedAndBanned() {
        Team team = team(TeamPublicStatus.PUBLIC, true);
        assertTrue(team.getMember(LEADER).isLeader());
        User ann = new User(Profile.fromDiscordId("100", "Ann", null));
        team.addMember(ann);
        assertTrue(team.getMember(ann).isMember());
        assertFalse(team.isUserActive(ann));
        ann.actionSwitchTeam(team);
        assertTrue(team.isUserActive(ann));

        team.addMember(TeamMember.newMember(ann, TeamRoles.TEAM_MOD).withMuted(true));
        assertTrue(team.getMember(ann).isMod(), "addMember replaces the entry");
        team.addMembers(Set.of(TeamMember.newMember(ann, TeamRoles.MEMBER)));
        assertTrue(team.getMember(ann).isMod(), "addMembers keeps the entry already held");
        assertEquals(2, team.getMembers().size());

        team.ban(ann.getProfileId());
        assertTrue(team.isBanned(ann.getProfileId()) && team.isMember(ann), "a ban leaves membership");
        team.removeMember(ann);
        team.unban(ann.getProfileId());
        assertFalse(team.isMember(ann) || team.isBanned(ann.getProfileId()));
        assertEquals(Set.of(LEADER), Set.copyOf(team.getMembers().stream().map(TeamMember::profileId).toList()));

        MessageLocation channel = MessageLocation.discordChannel("55");
        team.addMessageLocation(channel).addMessageLocation(channel);
        team.removeMessageLocation(channel);
        assertEquals(List.of(channel), team.getDiscordLocations());
    }

    @Test
    void slowChatCooldownsStartShrinkAndClear() {
        Team team = team(TeamPublicStatus.PUBLIC, true);
        TeamMember leader = team.getMember(LEADER);
        assertEquals(0L, team.tryConsumeSlowChat(leader, 1_000), "slow chat off");
        assertEquals(0L, team.tryConsumeSlowChat(leader, 1_001));

        team.setSettings(team.getSettings().withSlowChat(true).withSlowChatDelaySeconds(30));
        assertEquals(0L, team.tryConsumeSlowChat(leader, 10_000));
        assertEquals(25_000L, team.tryConsumeSlowChat(leader, 15_000), "cooldown left, not restarted");
        assertEquals(25L, team.getSlowChatRemainingSeconds(leader, 15_000));
        assertEquals(1L, team.getSlowChatRemainingSeconds(leader, 39_999), "a part second counts whole");

        team.handleSlowChatDelayUpdate(60);
        assertEquals(30_000L, team.getSlowChatRemainingMs(leader, 10_000), "raising leaves running cooldowns");
        team.handleSlowChatDelayUpdate(10);
        assertEquals(10, team.getSettings().getSlowChatDelaySeconds());
        assertEquals(10_000L, team.getSlowChatRemainingMs(leader, 10_000), "lowering shortens them");
        assertEquals(0L, team.tryConsumeSlowChat(leader, 20_000));
        team.handleSlowChatDelayUpdate(0);
        assertEquals(0L, team.getSlowChatRemainingMs(leader, 20_001), "zero clears every cooldown");
    }

    @Test
    void settingsDefaultsAndCopies() {
        TeamSettings d = TeamSettings.defaults();
        assertTrue(d.isMessagesModerated() && !d.isChatMuted() && !d.isChatSlowed() && d.isUseProfileColors());
        assertEquals(3, d.getSlowChatDelaySeconds());
        assertEquals(TeamInvitePermission.LEADERS_MODS, d.teamInvitePermission());
        assertTrue(d.allowedTextColors().isEmpty() && d.allowedTextFormating().isEmpty());
        changedOnly(d, d.withModerateMessages(false), "moderateMessages");
        changedOnly(d, d.withChatMuted(true), "chatMuted");
        changedOnly(d, d.withSlowChat(true), "slowChat");
        changedOnly(d, d.withSlowChatDelaySeconds(9), "slowChatDelaySeconds");
        changedOnly(d, d.withLeaderNameColor(Colors.GOLD), "leaderNameColor");
        changedOnly(d, d.withModNameColor(Colors.GOLD), "modNameColor");
        changedOnly(d, d.withDefaultNameColor(Colors.GOLD), "defaultNameColor");
        changedOnly(d, d.withAllowedTextColors(Set.of(Colors.RED)), "allowedTextColors");
        changedOnly(d, d.withAllowedTextFormating(Set.of(Formatting.BOLD)), "allowedTextFormating");
        changedOnly(d, d.withAllowAllCodes(true), "allowAllCodes");
        changedOnly(d, d.withUseProfileColors(false), "useProfileColors");
        changedOnly(d, d.withAllowUniqueNameColors(true), "allowUniqueNameColors");
        changedOnly(d, d.withAllowUniqueNameFormatting(true), "allowUniqueNameFormatting");
        changedOnly(d, d.withAllowGuests(true), "allowGuests");
        changedOnly(d, d.withTeamInvitePermission(TeamInvitePermission.ANY_MEMBER), "teamInvitePermission");
        changedOnly(d, d.withVersion(4), "version");
    }

    @Test
    void teamDataNormalisesAndCopies() {
        TeamData data = TeamData.create(3, "Blue", TeamPublicStatus.HIDDEN, false, null, TeamSettings.defaults());
        assertTrue(data.members().isEmpty());
        assertNull(data.withDescription("   ").description());
        assertEquals("about us", data.withDescription("  about us ").description());
        assertEquals(Set.of("a", "b"), data.withTags(Set.of(" a", "a", "b", "  ")).tags());
        assertNull(data.findMember(LEADER));

        changedOnly(data, data.withId(4), "id");
        changedOnly(data, data.withName("Red"), "name");
        changedOnly(data, data.withStatus(TeamPublicStatus.PUBLIC), "status");
        changedOnly(data, data.withOpen(true), "open");
        changedOnly(data, data.withMembers(Set.of(TeamMember.newMember(LEADER, TeamRoles.LEADER))), "members");
        changedOnly(data, data.withSettings(TeamSettings.defaults().withChatMuted(true)), "settings");
        changedOnly(data, data.withJoinCode("ABC"), "joinCode");
        changedOnly(data, data.withPredefinedKind(PredefinedKind.GLOBAL), "predefinedKind");
        changedOnly(data, data.withBannedMembers(Set.of(LEADER)), "bannedMembers");
        changedOnly(data, data.withMessageLocations(List.of(MessageLocation.discordChannel("1"))), "messageLocations");
        changedOnly(data, data.withTags(Set.of("x")), "tags");
        changedOnly(data, data.withDescription("d"), "description");
        changedOnly(data, data.withVersion(2), "version");
    }

    @Test
    void memberRolesMuteAndEquality() {
        TeamMember member = TeamMember.newMember(LEADER, TeamRoles.MEMBER).withMuted(true);
        assertTrue(member.isMuted());
        assertFalse(member.withRole(TeamRoles.TEAM_MOD).isMuted(), "mods can't be muted");
        assertFalse(member.withRole(TeamRoles.LEADER).isMuted(), "leaders can't be muted");
        assertTrue(member.withRole(TeamRoles.TEAM_MOD).withRole(TeamRoles.MEMBER).isMuted());
        assertEquals(member, TeamMember.newMember(LEADER, TeamRoles.LEADER), "equal by profile id");
        changedOnly(member, member.withRole(TeamRoles.LEADER), "role");
        changedOnly(member, member.withMuted(false), "muted");
        changedOnly(member, member.withVersion(3), "version");
    }
}
