/*
 * Exercises User's team actions, the UserData record's defaults and withers, Profile's id
 * resolution and platform connections, and Guest's naming. In the first test the two teams are
 * built with Ann as leader but reach her only through the action calls, which keep her ids, owned
 * teams, labels, active team and last joined team in step.
 */
package net.valrevel.teamchat.api.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.valrevel.teamchat.api.guests.Guest;
import net.valrevel.teamchat.api.profile.Platform;
import net.valrevel.teamchat.api.profile.PlatformConnection;
import net.valrevel.teamchat.api.profile.Profile;
import net.valrevel.teamchat.api.teams.Team;
import net.valrevel.teamchat.api.teams.TeamMember;
import net.valrevel.teamchat.api.teams.TeamRoles;
import net.valrevel.teamchat.api.teams.TeamSettings;
import net.valrevel.teamchat.api.utils.OnlineStatus;
import net.valrevel.teamchat.packets.client.team.TeamPublicStatus;

import org.junit.jupiter.api.Test;

class UserTest {

    private static Team team(User leader, int id) {
        // The team's name is "T" and its id; the label passed to each action is what the user
        // records.
        return new Team("T" + id, TeamPublicStatus.PUBLIC, true,
                TeamMember.newMember(leader, TeamRoles.LEADER), TeamSettings.defaults(), id);
    }

    @Test
    void teamActionsCreateJoinSwitchLeaveAndDisband() {
        User ann = new User(Profile.fromDiscordId("100", "Ann", null));
        // A freshly built user is on no team.
        assertTrue(ann.isOffTeam());
        Team seven = team(ann, 7);
        Team eight = team(ann, 8);

        ann.actionCreateTeam(seven, "Rockets");
        // Creating adds the team to both the ids and the owned set, while joining adds it only to
        // ids; the join also makes team 8 active.
        ann.actionJoinNewTeam(eight, "Blue");
        assertEquals(Set.of(7, 8), ann.getTeamsIds());
        assertEquals(Set.of(7), ann.getOwnedTeams());
        assertEquals(Map.of(7, "Rockets", 8, "Blue"), ann.getTeamsLabels());
        assertEquals(8, ann.getActiveTeamId());

        ann.actionSwitchTeam(seven);
        assertEquals(7, ann.getActiveTeamId());
        // Switching updates both the active team and the last joined team.
        assertEquals(7, ann.getLastJoinedTeam());
        // Supplying the Team objects gives getTeams entries for the leave below to remove.
        ann.addTeams(Map.of(7, seven, 8, eight));

        // Leaving 8 removes it from labels, teams and ids while team 7 stays active.
        ann.actionLeaveTeamKeepActive(8);
        assertEquals(Map.of(7, "Rockets"), ann.getTeamsLabels());
        assertEquals(Set.of(7), ann.getTeams().keySet());
        assertEquals(Set.of(7), ann.getTeamsIds());
        assertEquals(7, ann.getActiveTeamId());

        // Disbanding clears team ids and ownership, yet the last joined team survives.
        ann.actionDisbandTeam();
        assertTrue(ann.isOffTeam() && ann.getTeamsIds().isEmpty() && ann.getOwnedTeams().isEmpty());
        assertEquals(7, ann.getLastJoinedTeam(), "the last joined team is kept");

        ann.actionJoinNewTeam(eight, "Blue");
        ann.addOwnedTeams(Set.of(8));
        ann.actionLeaveTeam();
        assertTrue(ann.isOffTeam() && ann.getTeamsIds().isEmpty());
        // Leaving, unlike disbanding, keeps the owned set intact.
        assertEquals(Set.of(8), ann.getOwnedTeams(), "leaving keeps ownership");
        // None of these actions changes the version.
        assertEquals(0L, ann.getVersion(), "actions never bump the version");
    }

    @Test
    void userDataDefaultsRolesAndCopies() {
        Profile profile = Profile.fromDiscordId("100");
        UserData data = UserData.create(profile);
        // create gives the member role, offline status, -1 for both team ids, USER type, empty
        // collections and version 0.
        assertEquals(new UserData(profile, "member", UserSettings.defaults(), OnlineStatus.OFFLINE, -1, -1,
                UserType.USER, Map.of(), Set.of(), Set.of(), Set.of(), Set.of(), 0), data);
        // allRoles lists the global role first and then the additional ones, dropping the repeated
        // mod.
        assertEquals(List.of("mod", "member"),
                List.copyOf(data.withGlobalRole("mod").withAdditionalRoles(Set.of("member", "mod")).allRoles()));

        UUID friend = UUID.randomUUID();
        Profile bio = profile.withBio("hi");
        // withAll sets several fields at once, but the later withers overwrite each of them, so
        // the expected record shows only their values.
        assertEquals(new UserData(bio, "admin", new UserSettings(2), OnlineStatus.AWAY, 4, 5, UserType.GUEST,
                Map.of(4, "L"), Set.of(4), Set.of(4, 6), Set.of(friend), Set.of("vip"), 9),
                data.withProfile(bio).withGlobalRole("admin").withSettings(new UserSettings(2))
                        .withStatus(OnlineStatus.AWAY).withUserType(UserType.GUEST).withFriendsIds(Set.of(friend))
                        .withAdditionalRoles(Set.of("vip")).withAll(1, 2, Map.of(), Set.of(), Set.of())
                        .withTeamsLabels(Map.of(4, "L")).withOwnedTeams(Set.of(4)).withTeamsIds(Set.of(4, 6))
                        .withActiveTeam(4, 5).withVersion(9));
    }

    @Test
    void profileConnectionsIdsAndGuests() {
        Profile profile = Profile.fromDiscordId("100", "Ann", null);
        // resolveId maps both the raw Discord id and the profile's own UUID string to the same id.
        assertEquals(profile.id(), Profile.resolveId("100"));
        assertEquals(profile.id(), Profile.resolveId(profile.id().toString()));

        // Adding a Discord connection replaces the existing one and places it after Google, so the
        // order follows insertion and the Discord id becomes 200.
        Profile relinked = profile.withConnection(PlatformConnection.google("g1"))
                .withConnection(PlatformConnection.discord("200"));
        assertEquals(List.of(Platform.GOOGLE, Platform.DISCORD),
                relinked.connections().stream().map(PlatformConnection::platform).toList());
        assertEquals("200", relinked.getDiscordId());
        // With no connections the profile no longer counts as linked to Discord.
        assertFalse(profile.withConnections(List.of()).isDiscordLinked());

        User user = new User(profile).setName("Annie");
        // setName returns the user for chaining, and a null user type still counts as a regular
        // user.
        user.setUserType(null);
        assertEquals("Annie", user.getName());
        assertTrue(user.isUser());

        // The guest's name comes from its number, and it has no Discord id.
        Guest guest = new Guest("127.0.0.1", 7);
        assertEquals("Guest-7", guest.getName());
        assertTrue(guest.isGuest() && !guest.isUser());
        assertNull(guest.getDiscordId());
        // Two guests with the same address and number still receive different profile ids.
        assertNotEquals(guest.getProfileId(), new Guest("127.0.0.1", 7).getProfileId());
    }
}
