/*
 * Exercises Team and its records: which joins a team's public status and openness permit, how
 * members are added, replaced, removed and banned, and how slow-chat cooldowns start, shrink and
 * clear as time values passed in by the test advance. The remaining test checks that each wither
 * on TeamSettings, TeamData and TeamMember changes only its own component and normalises tags and
 * descriptions.
 */
package net.valrevel.teamchat.api.teams;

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

    /**
     * One random leader id is shared by every team built here.
     */
    private static final UUID LEADER = UUID.randomUUID();

    private static Team team(TeamPublicStatus status, boolean open) {
        // Every team is named Rockets with id 7 and default settings, led by LEADER.
        return new Team("Rockets", status, open, TeamMember.newMember(LEADER, TeamRoles.LEADER), TeamSettings.defaults(), 7);
    }

    @Test
    void joinRulesFollowStatusAndOpenness() {
        // Public teams take open joins and join codes, private ones join codes only, hidden ones
        // invitations only.
        Team pub = team(TeamPublicStatus.PUBLIC, true);
        assertTrue(pub.canOpenlyJoin() && pub.canJoinCodesJoin() && !pub.canInvitedJoin());
        Team priv = team(TeamPublicStatus.PRIVATE, true);
        assertTrue(!priv.canOpenlyJoin() && priv.canJoinCodesJoin() && !priv.canInvitedJoin());
        Team hidden = team(TeamPublicStatus.HIDDEN, true);
        assertTrue(!hidden.canOpenlyJoin() && !hidden.canJoinCodesJoin() && hidden.canInvitedJoin());
        pub.setOpen(false);
        hidden.setOpen(false);
        // Closing a team turns off whichever path its status allowed.
        assertFalse(pub.canOpenlyJoin() || pub.canJoinCodesJoin() || hidden.canInvitedJoin(), "a closed team takes no one");
    }

    @Test
    void membersAreAddedReplacedRemovedAndBanned() {
        Team team = team(TeamPublicStatus.PUBLIC, true);
        User ann = new User(Profile.fromDiscordId("100", "Ann", null));
        team.addMember(ann);
        assertTrue(team.getMember(ann).isMember());
        // Membership alone does not make the team active for the user; actionSwitchTeam does.
        assertFalse(team.isUserActive(ann));
        ann.actionSwitchTeam(team);
        assertTrue(team.isUserActive(ann));

        // Passing a TeamMember overwrites the existing entry, here raising Ann to mod.
        team.addMember(TeamMember.newMember(ann, TeamRoles.TEAM_MOD));
        assertTrue(team.getMember(ann).isMod(), "addMember replaces the entry");
        team.addMembers(Set.of(TeamMember.newMember(ann, TeamRoles.MEMBER)));
        assertTrue(team.getMember(ann).isMod(), "addMembers keeps the entry already held");
        // Two members: the leader and Ann, counted once despite three adds.
        assertEquals(2, team.getMembers().size());

        team.ban(ann.getProfileId());
        // Banning and membership are tracked apart, so removal needs its own call.
        assertTrue(team.isBanned(ann.getProfileId()) && team.isMember(ann), "a ban leaves membership");
        team.removeMember(ann);
        team.unban(ann.getProfileId());
        assertFalse(team.isMember(ann) || team.isBanned(ann.getProfileId()));
        assertTrue(team.getMember(LEADER).isLeader());
    }

    @Test
    void slowChatCooldownsStartShrinkAndClear() {
        Team team = team(TeamPublicStatus.PUBLIC, true);
        TeamMember leader = team.getMember(LEADER);
        // Slow chat is off by default, so this call starts no cooldown and the next returns zero.
        team.tryConsumeSlowChat(leader, 1_000);
        assertEquals(0L, team.tryConsumeSlowChat(leader, 1_001), "slow chat off");

        team.setSettings(team.getSettings().withSlowChat(true).withSlowChatDelaySeconds(30));
        assertEquals(0L, team.tryConsumeSlowChat(leader, 10_000));
        // The first consume at 10,000 ms starts a 30 s cooldown ending at 40,000; at 15,000 that
        // leaves 25,000 ms, and the end is not pushed back.
        assertEquals(25_000L, team.tryConsumeSlowChat(leader, 15_000), "cooldown left, not restarted");
        // At 39,999 ms one millisecond is left, which rounds up to one second.
        assertEquals(1L, team.getSlowChatRemainingSeconds(leader, 39_999), "a part second counts whole");

        team.handleSlowChatDelayUpdate(60);
        // Raising the delay to 60 s keeps the end at 40,000, leaving 30,000 ms at 10,000.
        assertEquals(30_000L, team.getSlowChatRemainingMs(leader, 10_000), "raising leaves running cooldowns");
        team.handleSlowChatDelayUpdate(10);
        // Lowering to 10 s moves the end to 20,000, which leaves 10,000 ms at 10,000.
        assertEquals(10_000L, team.getSlowChatRemainingMs(leader, 10_000), "lowering shortens them");
        // At 20,000 ms the shortened cooldown has run out, so this consume succeeds and starts a
        // new one.
        assertEquals(0L, team.tryConsumeSlowChat(leader, 20_000));
        team.handleSlowChatDelayUpdate(0);
        assertEquals(0L, team.getSlowChatRemainingMs(leader, 20_001), "zero clears every cooldown");
    }

    @Test
    void settingsDataAndMemberCopiesChangeTheirOwnComponent() {
        TeamSettings d = TeamSettings.defaults();
        // The defaults, component by component, as the canonical constructor takes them.
        assertEquals(new TeamSettings(true, false, false, 3, Colors.DARK_RED, Colors.DARK_PURPLE, Colors.GREEN, Set.of(),
                Set.of(), false, true, false, false, false, TeamInvitePermission.LEADERS_MODS, 0), d);
        // Each wither changes exactly one component, so chaining all of them yields a record with
        // every value changed.
        assertEquals(new TeamSettings(false, true, true, 9, Colors.GOLD, Colors.AQUA, Colors.RED, Set.of(Colors.RED),
                Set.of(Formatting.BOLD), true, false, true, true, true, TeamInvitePermission.ANY_MEMBER, 4),
                d.withModerateMessages(false).withChatMuted(true).withSlowChat(true).withSlowChatDelaySeconds(9)
                        .withLeaderNameColor(Colors.GOLD).withModNameColor(Colors.AQUA).withDefaultNameColor(Colors.RED)
                        .withAllowedTextColors(Set.of(Colors.RED)).withAllowedTextFormating(Set.of(Formatting.BOLD))
                        .withAllowAllCodes(true).withUseProfileColors(false).withAllowUniqueNameColors(true)
                        .withAllowUniqueNameFormatting(true).withAllowGuests(true)
                        .withTeamInvitePermission(TeamInvitePermission.ANY_MEMBER).withVersion(4));

        TeamData data = TeamData.create(3, "Blue", TeamPublicStatus.HIDDEN, false, null, d);
        // create starts with an empty member set.
        assertTrue(data.members().isEmpty());
        // A blank description is stored as null.
        assertNull(data.withDescription("   ").description());
        TeamMember ann = TeamMember.newMember(LEADER, TeamRoles.LEADER);
        MessageLocation channel = MessageLocation.discordChannel("1");
        assertEquals(new TeamData(4, "Red", TeamPublicStatus.PUBLIC, true, Set.of(ann), d.withChatMuted(true), "ABC",
                PredefinedKind.GLOBAL, Set.of(LEADER), List.of(channel), Set.of("a", "b"), "about us", 2),
                data.withId(4).withName("Red").withStatus(TeamPublicStatus.PUBLIC).withOpen(true).withMembers(Set.of(ann))
                        .withSettings(d.withChatMuted(true)).withJoinCode("ABC").withPredefinedKind(PredefinedKind.GLOBAL)
                        .withBannedMembers(Set.of(LEADER)).withMessageLocations(List.of(channel))
                        .withTags(Set.of(" a", "a", "b", "  ")).withDescription("  about us ").withVersion(2));

        TeamMember member = TeamMember.newMember(LEADER, TeamRoles.MEMBER).withMuted(true);
        assertTrue(member.isMuted());
        // Mods and leaders always report unmuted, but the flag is kept: demoting back to member
        // reports muted again.
        assertFalse(member.withRole(TeamRoles.TEAM_MOD).isMuted() || member.withRole(TeamRoles.LEADER).isMuted(),
                "mods and leaders can't be muted");
        assertTrue(member.withRole(TeamRoles.TEAM_MOD).withRole(TeamRoles.MEMBER).isMuted());
    }
}
