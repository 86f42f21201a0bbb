/*
 * Drives MessageDispatcher with messages that have been round-tripped through MessageCodec. For
 * each message it checks that exactly one TeamChatEventListener callback fires, and that
 * ClientUser, TeamStateManager, OtherUsers or FriendPresence already hold the change when it does.
 * The listener is a dynamic proxy: it records method names and runs the current check inside the
 * callback. All these stores are static and shared across tests, so reset empties each one and
 * reinstalls the proxy before every test. The tests cover updates held back until server info
 * arrives, add, update and remove semantics, friend presence, the history cap and messages with no
 * route.
 */
package net.valrevel.teamchat.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.valrevel.teamchat.api.friends.FriendLink;
import net.valrevel.teamchat.api.profile.Profile;
import net.valrevel.teamchat.api.profile.PublicProfile;
import net.valrevel.teamchat.api.teams.Team;
import net.valrevel.teamchat.api.teams.TeamMember;
import net.valrevel.teamchat.api.teams.TeamRoles;
import net.valrevel.teamchat.api.teams.TeamSettings;
import net.valrevel.teamchat.api.users.User;
import net.valrevel.teamchat.client.impl.TeamChatEventListener;
import net.valrevel.teamchat.client.state.ClientUser;
import net.valrevel.teamchat.client.state.FriendPresence;
import net.valrevel.teamchat.client.state.OtherUsers;
import net.valrevel.teamchat.client.state.TeamStateManager;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageCodec;
import net.valrevel.teamchat.packets.MessageType;
import net.valrevel.teamchat.packets.client.team.TeamPublicStatus;
import net.valrevel.teamchat.packets.server.ErrorResponseMessage;
import net.valrevel.teamchat.packets.server.ServerInfoMessage;
import net.valrevel.teamchat.packets.server.TeamMessage;
import net.valrevel.teamchat.packets.server.update.UpdateAction;
import net.valrevel.teamchat.packets.server.update.friends.FriendPresenceEntry;
import net.valrevel.teamchat.packets.server.update.friends.FriendPresenceSnapshotMessage;
import net.valrevel.teamchat.packets.server.update.friends.FriendPresenceUpdateMessage;
import net.valrevel.teamchat.packets.server.update.otherusers.OtherUsersUpdateMessage;
import net.valrevel.teamchat.packets.server.update.team.TeamUpdateMessage;
import net.valrevel.teamchat.packets.server.update.user.UserUpdateMessage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MessageDispatcherTest {

    private static final UUID BOB = UUID.randomUUID();
    private static final UUID CAROL = UUID.randomUUID();
    /**
     * Names of the listener methods called during the latest dispatch, in call order.
     */
    private final List<String> calls = new ArrayList<>();
    /** Runs inside each listener callback, so it sees the state as the listener does. */
    private Runnable seen = () -> {};

    @BeforeEach
    void reset() {
        // The stores outlive a single test, so each is emptied here. No user is set afterwards,
        // which is the state before any server info arrives.
        ClientUser.setUser(null);
        ClientUser.clearQueuedMessage();
        TeamStateManager.clearQueuedMessage();
        TeamStateManager.getMessageHistory().clear();
        OtherUsers.getOtherUsers().clear();
        FriendPresence.clear();
        // The proxy answers every listener method the same way: it records the name, runs the
        // check and returns null. Any callback, wanted or not, therefore shows up in calls.
        MessageDispatcher.init((TeamChatEventListener) Proxy.newProxyInstance(
                TeamChatEventListener.class.getClassLoader(), new Class<?>[]{TeamChatEventListener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    seen.run();
                    return null;
                }));
    }

    /** Sends the message through the codec, as the socket does, and checks the one callback it reaches. */
    private void dispatch(BaseMessage message, String callback, Runnable check) throws Exception {
        // Encoding and then decoding makes the dispatched object the one the socket layer would
        // hand over, so each check also covers the fields surviving the codec.
        calls.clear();
        seen = check;
        MessageDispatcher.dispatch(MessageCodec.decode(MessageCodec.encode(message)));
        // Requiring a one-element list catches both a missing callback and an extra one.
        assertEquals(List.of(callback), calls);
    }

    /**
     * Builds a public team named Rockets whose only member is the leader tied to Discord id 100,
     * the same id the server-info user is built from.
     */
    private static Team team(int id) {
        return new Team("Rockets", TeamPublicStatus.PUBLIC, true,
                TeamMember.newMember(Profile.idForDiscordId("100"), TeamRoles.LEADER), TeamSettings.defaults(), id);
    }

    /**
     * Reads the team through the current user, so it throws NullPointerException if no user has
     * been set yet.
     */
    private static Team myTeam(int id) {
        return ClientUser.getUser().getTeams().get(id);
    }

    @Test
    void serverInfoSetsTheUserAndReplaysEarlierUserAndTeamUpdates() throws Exception {
        // Both updates arrive before any server info. Their callbacks still fire, but the user
        // stays null, so the changes must be held back rather than applied.
        dispatch(new UserUpdateMessage(UpdateAction.ADD).actionAddOwnedTeam(team(7), "Rockets"), "onUserUpdated",
                () -> assertNull(ClientUser.getUser()));
        dispatch(new TeamUpdateMessage(7, UpdateAction.UPDATE).putMember(TeamMember.newMember(BOB, TeamRoles.MEMBER))
                .setStatus(TeamPublicStatus.HIDDEN), "onTeamUpdated", () -> assertNull(ClientUser.getUser()));

        // Server info installs the user, then replays the held user update before the held team
        // update. BOB's membership can only land because the user update has already added team 7.
        dispatch(new ServerInfoMessage(new User(Profile.fromDiscordId("100", "Ann", null))), "onServerInfo", () -> {
            User user = ClientUser.getUser();
            assertEquals(Set.of(7), user.getOwnedTeams());
            assertEquals(Map.of(7, "Rockets"), user.getTeamsLabels());
            assertTrue(myTeam(7).isMember(BOB), "the queued team update ran after the user update");
            assertTrue(myTeam(7).isHidden());
        });

        // With a user present, the REMOVE applies at once. The two explicit replays after it would
        // add BOB back if the earlier held update were still queued.
        dispatch(new TeamUpdateMessage(7, UpdateAction.REMOVE).putMember(TeamMember.newMember(BOB, TeamRoles.MEMBER)),
                "onTeamUpdated", () -> assertFalse(myTeam(7).isMember(BOB)));
        ClientUser.applyQueuedMessages();
        TeamStateManager.applyQueuedMessages();
        assertFalse(myTeam(7).isMember(BOB), "the queues were emptied by the replay");
    }

    @Test
    void updatesReachTheStateBeforeTheirCallback() throws Exception {
        dispatch(new ServerInfoMessage(new User(Profile.fromDiscordId("100", "Ann", null))), "onServerInfo", () -> {});
        // A single UPDATE can store team 7, rename the user and switch the active team, and all
        // three are visible inside the callback.
        dispatch(new UserUpdateMessage(UpdateAction.UPDATE).putTeam(team(7)).setName("Annie").actionSwitchTeam(7),
                "onUserUpdated", () -> {
                    assertEquals("Annie", ClientUser.getUser().getName());
                    assertEquals(7, ClientUser.getUser().getActiveTeamId());
                    assertEquals("Rockets", myTeam(7).getName());
                });
        dispatch(new UserUpdateMessage(UpdateAction.ADD).putFriendId(BOB).putFriend(BOB, FriendLink.of(BOB, "B"))
                .putDefaultJoinCode("JOIN"), "onUserUpdated", () -> {
                    assertEquals(Set.of(BOB), ClientUser.getUser().getFriends().keySet());
                    assertEquals(Set.of("JOIN"), ClientUser.getUser().getDefaultJoinCodes());
                });
        // REMOVE matches by key: the friend link carries a null name and the join code is
        // repeated, yet both collections end empty.
        dispatch(new UserUpdateMessage(UpdateAction.REMOVE).putFriendId(BOB).putFriend(BOB, FriendLink.of(BOB, null))
                .putDefaultJoinCode("JOIN"), "onUserUpdated", () -> {
                    assertTrue(ClientUser.getUser().getFriends().isEmpty());
                    assertTrue(ClientUser.getUser().getDefaultJoinCodes().isEmpty());
                });

        // Banned ids are replaced, not merged, so the next message that carries only CAROL leaves
        // BOB unbanned.
        dispatch(new TeamUpdateMessage(7, UpdateAction.UPDATE).setBannedIds(Set.of(BOB))
                .setSettings(TeamSettings.defaults().withChatMuted(true)), "onTeamUpdated", () -> {
                    assertTrue(myTeam(7).isBanned(BOB));
                    assertTrue(myTeam(7).getSettings().isChatMuted());
                });
        dispatch(new TeamUpdateMessage(7, UpdateAction.UPDATE).setBannedIds(Set.of(CAROL)), "onTeamUpdated",
                () -> assertEquals(Set.of(CAROL), myTeam(7).getBannedMembers()));
        dispatch(new TeamUpdateMessage(7, UpdateAction.ADD).putMember(TeamMember.newMember(BOB, TeamRoles.MEMBER)),
                "onTeamUpdated", () -> assertTrue(myTeam(7).getMember(BOB).isMember()));
        dispatch(new TeamUpdateMessage(7, UpdateAction.UPDATE).putMember(TeamMember.newMember(BOB, TeamRoles.TEAM_MOD)),
                "onTeamUpdated", () -> assertTrue(myTeam(7).getMember(BOB).isMod(), "an update replaces the member"));
        // Team 99 is not one of the user's teams; the callback still fires and nothing throws.
        dispatch(new TeamUpdateMessage(99, UpdateAction.ADD).putMemberId(BOB), "onTeamUpdated", () -> {});

        dispatch(new OtherUsersUpdateMessage(UpdateAction.ADD).putOtherProfile(new PublicProfile(BOB, "Bob")),
                "onOtherUsersUpdated", () -> assertEquals("Bob", OtherUsers.getUserName(BOB)));
        dispatch(new OtherUsersUpdateMessage(UpdateAction.UPDATE).putOtherProfile(new PublicProfile(BOB, "Robert"))
                .putOtherProfile(new PublicProfile(CAROL, "Carol")), "onOtherUsersUpdated", () -> {
                    assertEquals("Robert", OtherUsers.getUserName(BOB));
                    assertNull(OtherUsers.getProfile(CAROL), "an update adds no new profile");
                });
        // After the REMOVE, the name lookup falls back to the UUID's string form.
        dispatch(new OtherUsersUpdateMessage(UpdateAction.REMOVE).putOtherProfile(new PublicProfile(BOB, null)),
                "onOtherUsersUpdated", () -> assertEquals(BOB.toString(), OtherUsers.getUserName(BOB)));
    }

    @Test
    void presenceHistoryAndUnroutedMessages() throws Exception {
        FriendPresenceEntry bob = new FriendPresenceEntry(BOB, "Bob");
        // The snapshot sets both friends online. An update with false then takes BOB offline, and
        // one with true for CAROL replaces her shown name, so only CAROL remains, as Caz.
        dispatch(new FriendPresenceSnapshotMessage(List.of(bob, new FriendPresenceEntry(CAROL, "Carol"))),
                "onFriendPresenceSnapshot", () -> assertEquals(Set.of(BOB, CAROL), FriendPresence.getOnlineFriends().keySet()));
        dispatch(new FriendPresenceUpdateMessage(bob, false), "onFriendPresenceUpdate",
                () -> assertFalse(FriendPresence.isOnline(BOB)));
        dispatch(new FriendPresenceUpdateMessage(new FriendPresenceEntry(CAROL, "Caz"), true), "onFriendPresenceUpdate",
                () -> assertEquals(Map.of(CAROL, "Caz"), FriendPresence.getOnlineFriends()));

        dispatch(new TeamMessage(7, "id", "first"), "onTeamMessage", () -> {});
        // History is newest first, so the second message sits at index 0.
        dispatch(new TeamMessage(7, "id", "second"), "onTeamMessage",
                () -> assertEquals("second", TeamStateManager.getMessageHistory().get(0).getMessage()));
        // Adding 9,999 more passes 10,001 messages through history, yet the size stays at 10,000
        // and the second message ends at the last index, which means the first one was dropped.
        for (int i = 0; i < 9_999; i++) TeamStateManager.addTeamMessage(new TeamMessage(7, "id", "n" + i));
        assertEquals(10_000, TeamStateManager.getMessageHistory().size());
        assertEquals("second", TeamStateManager.getMessageHistory().get(9_999).getMessage(), "the oldest went first");

        // An error response reaches onUnknownMessage through this dispatcher, and so does a frame
        // whose type name has no MessageType.
        dispatch(new ErrorResponseMessage(MessageType.TEAM_JOIN, "no"), "onUnknownMessage", () -> {});
        calls.clear();
        // The frame is built by hand because no message object can carry a type name outside
        // MessageType.
        MessageDispatcher.dispatch(MessageCodec.decode(("\0{\"type\":\"NOT_A_TYPE\"}").getBytes(StandardCharsets.UTF_8)));
        assertEquals(List.of("onUnknownMessage"), calls);
    }
}
