package net.valrevel.teamchat.api.users;

import static net.valrevel.teamchat.api.RecordCopies.changedOnly;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.valrevel.teamchat.api.guests.Guest;
import net.valrevel.teamchat.api.profile.Platform;
import net.valrevel.teamchat.api.profile.PlatformConnection;
import net.valrevel.teamchat.api.profile.Profile;
import net.valrevel.teamchat.api.profile.PublicProfile;
import net.valrevel.teamchat.api.teams.Team;
import net.valrevel.teamchat.api.teams.TeamMember;
import net.valrevel.teamchat.api.teams.TeamRoles;
import net.valrevel.teamchat.api.teams.TeamSettings;
import net.valrevel.teamchat.api.utils.OnlineStatus;
import net.valrevel.teamchat.packets.client.team.TeamPublicStatus;

import org.junit.jupiter.api.Test;

class UserTest {

    private static Team team(User leader, int id) {
        return new Team("T" + id, TeamPublicStatus.PUBLIC, true,
                TeamMember.newMember(leader, TeamRoles.LEADER), TeamSettings.defaults(), id);
    }

    @Test
    void teamActionsCreateJoinSwitchLeaveAndDisband() {
        User ann = new User(Profile.fromDiscordId("100", "Ann", "en_us"));
        assertTrue(ann.isOffTeam() && ann.isUser());
        Team seven = team(ann, 7);
        Team eight = team(ann, 8);

        ann.actionCreateTeam(seven, "Rockets");
        ann.actionJoinNewTeam(eight, "Blue");
        assertEquals(Set.of(7, 8), ann.getTeamsIds());
        assertEquals(Set.of(7), ann.getOwnedTeams());
        assertEquals(Map.of(7, "Rockets", 8, "Blue"), ann.getTeamsLabels());
        assertEquals(8, ann.getActiveTeamId());
        assertEquals(8, ann.getLastJoinedTeam());

        ann.actionSwitchTeam(seven);
        assertEquals(7, ann.getActiveTeamId());
        assertEquals(7, ann.getLastJoinedTeam());
        ann.addTeams(Map.of(7, seven, 8, eight));

        ann.actionLeaveTeamKeepActive(8);
        assertEquals(Set.of(7), ann.getTeamsIds());
        assertEquals(Map.of(7, "Rockets"), ann.getTeamsLabels());
        assertEquals(Set.of(7), ann.getTeams().keySet());
        assertEquals(7, ann.getActiveTeamId());

        ann.actionDisbandTeam();
        assertTrue(ann.isOffTeam());
        assertTrue(ann.getTeamsIds().isEmpty() && ann.getOwnedTeams().isEmpty() && ann.getTeams().isEmpty());
        assertEquals(7, ann.getLastJoinedTeam(), "the last joined team is kept");

        ann.actionJoinNewTeam(eight, "Blue");
        ann.addOwnedTeams(Set.of(8));
        ann.actionLeaveTeam();
        assertTrue(ann.isOffTeam() && ann.getTeamsIds().isEmpty());
        assertEquals(Set.of(8), ann.getOwnedTeams(), "leaving keeps ownership");
        ann.actionLeaveTeam();
        assertEquals(-1, ann.getActiveTeamId());
        assertEquals(0L, ann.getVersion(), "actions never bump the version");
    }

    @Test
    void userDataDefaultsRolesAndCopies() {
        Profile profile = Profile.fromDiscordId("100");
        UserData data = UserData.create(profile);
        assertEquals("member", data.globalRole());
        assertEquals(OnlineStatus.OFFLINE, data.status());
        assertEquals(UserType.USER, data.userType());
        assertEquals(-1, data.activeTeamId());
        assertEquals(-1, data.lastJoinedTeam());
        assertEquals(List.of("mod", "member"),
                List.copyOf(data.withGlobalRole("mod").withAdditionalRoles(Set.of("member", "mod")).allRoles()));

        Set<Integer> ids = new HashSet<>(Set.of(1));
        UserData withIds = data.withTeamsIds(ids);
        ids.add(2);
        assertEquals(Set.of(1), withIds.teamsIds(), "collections are copied");
        assertThrows(UnsupportedOperationException.class, () -> withIds.teamsIds().add(3));

        UserData friends = data.withFriendsIds(Set.of(UUID.randomUUID())).withAdditionalRoles(Set.of("vip"));
        UserData all = friends.withAll(4, 5, Map.of(4, "L"), Set.of(4), Set.of(4));
        assertEquals(friends.friendsIds(), all.friendsIds());
        assertEquals(Set.of("vip"), all.additionalRoles());
        assertEquals(4, all.activeTeamId());
        assertEquals(5, all.lastJoinedTeam());

        changedOnly(data, data.withProfile(profile.withBio("hi")), "profile");
        changedOnly(data, data.withGlobalRole("admin"), "globalRole");
        changedOnly(data, data.withAdditionalRoles(Set.of("vip")), "additionalRoles");
        changedOnly(data, data.withSettings(new UserSettings(2)), "settings");
        changedOnly(data, data.withStatus(OnlineStatus.AWAY), "status");
        changedOnly(data, data.withUserType(UserType.GUEST), "userType");
        changedOnly(data, data.withTeamsLabels(Map.of(1, "a")), "teamsLabels");
        changedOnly(data, data.withOwnedTeams(Set.of(1)), "ownedTeams");
        changedOnly(data, data.withTeamsIds(Set.of(1)), "teamsIds");
        changedOnly(data, data.withFriendsIds(Set.of(UUID.randomUUID())), "friendsIds");
        changedOnly(data, data.withActiveTeam(3, -1), "activeTeamId");
        changedOnly(data, data.withActiveTeam(-1, 3), "lastJoinedTeam");
        changedOnly(data, data.withVersion(9), "version");
    }

    @Test
    void profileConnectionsIdsAndGuests() {
        Profile profile = Profile.fromDiscordId("100", "Ann", null);
        assertEquals(Profile.idForDiscordId("100"), profile.id());
        assertEquals(profile.id(), Profile.resolveId("100"));
        assertEquals(profile.id(), Profile.resolveId(profile.id().toString()));
        assertEquals("100", profile.getDiscordId());

        Profile relinked = profile.withConnection(PlatformConnection.google("g1"))
                .withConnection(PlatformConnection.discord("200"));
        assertEquals(List.of(Platform.GOOGLE, Platform.DISCORD),
                relinked.connections().stream().map(PlatformConnection::platform).toList());
        assertEquals("200", relinked.getDiscordId());
        assertFalse(profile.withConnections(List.of()).isDiscordLinked());
        assertEquals(new PublicProfile(profile.id(), "Ann"), PublicProfile.from(profile));

        User user = new User(profile);
        user.setName("Annie");
        assertEquals("Annie", user.getName());
        assertEquals("100", user.getDiscordId());
        user.setUserType(null);
        assertTrue(user.isUser());

        Guest guest = new Guest("127.0.0.1", 7);
        assertEquals("Guest-7", guest.getName());
        assertTrue(guest.isGuest() && !guest.isUser());
        assertNull(guest.getDiscordId());
        assertNotEquals(guest.getProfileId(), new Guest("127.0.0.1", 7).getProfileId());
    }
}
