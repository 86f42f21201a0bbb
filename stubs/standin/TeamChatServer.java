// Stand-in for the Team Chat server, for local runs and tests (see README). Not the real server.
package standin;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.valrevel.teamchat.TeamChatAPI;
import net.valrevel.teamchat.api.guests.Guest;
import net.valrevel.teamchat.api.profile.Profile;
import net.valrevel.teamchat.api.profile.PublicProfile;
import net.valrevel.teamchat.api.teams.PredefinedKind;
import net.valrevel.teamchat.api.teams.Team;
import net.valrevel.teamchat.api.teams.TeamData;
import net.valrevel.teamchat.api.teams.TeamMember;
import net.valrevel.teamchat.api.teams.TeamRoles;
import net.valrevel.teamchat.api.teams.TeamSettings;
import net.valrevel.teamchat.api.users.User;
import net.valrevel.teamchat.api.users.UserType;
import net.valrevel.teamchat.api.utils.OnlineStatus;
import net.valrevel.teamchat.auth.login.GameSessionSelfRevokeRequestMessage;
import net.valrevel.teamchat.auth.login.GameSessionSelfRevokeResponseMessage;
import net.valrevel.teamchat.auth.login.LoginCodeRequestMessage;
import net.valrevel.teamchat.auth.login.LoginCodeResponseMessage;
import net.valrevel.teamchat.auth.login.LoginConfirmRequestMessage;
import net.valrevel.teamchat.auth.login.LoginConfirmResponseMessage;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageCodec;
import net.valrevel.teamchat.packets.MessageType;
import net.valrevel.teamchat.packets.client.ClientInfoMessage;
import net.valrevel.teamchat.packets.client.PrivateMessageReplyRequestMessage;
import net.valrevel.teamchat.packets.client.PrivateMessageSendRequestMessage;
import net.valrevel.teamchat.packets.client.team.*;
import net.valrevel.teamchat.packets.server.PermissionDeniedResponseMessage;
import net.valrevel.teamchat.packets.server.PrivateMessageMessage;
import net.valrevel.teamchat.packets.server.ServerInfoMessage;
import net.valrevel.teamchat.packets.server.SuccessMessage;
import net.valrevel.teamchat.packets.server.TeamMessage;
import net.valrevel.teamchat.packets.server.update.UpdateAction;
import net.valrevel.teamchat.packets.server.update.friends.FriendPresenceEntry;
import net.valrevel.teamchat.packets.server.update.friends.FriendPresenceSnapshotMessage;
import net.valrevel.teamchat.packets.server.update.friends.FriendPresenceUpdateMessage;
import net.valrevel.teamchat.packets.server.update.otherusers.OtherUsersUpdateMessage;
import net.valrevel.teamchat.packets.server.update.team.TeamUpdateMessage;
import net.valrevel.teamchat.packets.server.update.user.UserUpdateMessage;
import net.valrevel.teamchat.server.DisconnectionReasons;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * In-memory server speaking the library's protocol, everything on 127.0.0.1: an HTTP server on
 * {@code port} whose {@code GET /link} returns the WebSocket URL, and a WebSocket server (binary
 * {@link MessageCodec} frames) on {@code port + 1}, or on any free port when {@code port} is 0.
 * All state is lost on stop. Message handling and state changes run under this object's lock.
 */
public class TeamChatServer {
    private static final Logger LOG = LoggerFactory.getLogger("standin.TeamChatServer");
    private static final String HOST = "127.0.0.1";
    private static final long LOGIN_CODE_TTL_MS = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Requests answered with a SuccessMessage only (no state change beyond join codes). */
    private static final Set<MessageType> SIMPLE_TEAM_REQUESTS = EnumSet.of(
            MessageType.TEAM_JOIN_CODE, MessageType.TEAM_NEW_JOIN_CODE, MessageType.TEAM_ONLINE, MessageType.TEAM_MEMBERS);

    /** A connection's state, set as its attachment once the handshake passed. */
    private static final class Session {
        final boolean guest;
        final UUID sessionUserId; // the user a session code was issued to, or null
        User user;                // set by ClientInfoMessage

        Session(boolean guest, UUID sessionUserId) {
            this.guest = guest;
            this.sessionUserId = sessionUserId;
        }
    }

    private record PendingLogin(UUID userId, long expiresAtMs) {}

    private final int port;
    private HttpServer http;
    private Ws ws;
    private final ScheduledExecutorService flusher = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "standin-flusher");
        thread.setDaemon(true);
        return thread;
    });

    private final Map<UUID, User> users = new HashMap<>();
    private final Map<Integer, Team> teams = new HashMap<>();
    private final Map<UUID, UUID> lastPartner = new HashMap<>();
    private final Map<String, PendingLogin> loginCodes = new HashMap<>();
    private final Map<String, UUID> sessionCodes = new HashMap<>();
    /** Pairs of lower-case player names that are friends. */
    private final Set<Set<String>> friendships = new HashSet<>();
    private int nextTeamId = 1;
    private int nextGuestNumber = 1;
    /** The predefined team every guest is in; it has no leader and no join code, and is never removed. */
    private final Team guestGarden = new Team(TeamData.create(nextTeamId++, "Guest Garden", TeamPublicStatus.PUBLIC, true,
            null, TeamSettings.defaults()).withPredefinedKind(PredefinedKind.GUEST_GARDEN));

    public TeamChatServer(int port) {
        this.port = port;
        teams.put(guestGarden.getId(), guestGarden);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.server.port", "8080"));
        TeamChatServer server = new TeamChatServer(port);
        // standin.friends: pairs of player names, e.g. "Alice+Bob,Alice+Carol"
        for (String pair : System.getProperty("standin.friends", "").split(",")) {
            String[] names = pair.split("\\+");
            if (names.length == 2) server.befriend(names[0].trim(), names[1].trim());
        }
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                server.stop();
            } catch (Exception ignored) {
                // exiting anyway
            }
        }));
        System.out.println("Team Chat stand-in server: link " + server.linkUrl() + " -> " + server.wsUrl());
    }

    /** Binds both listeners and returns once both accept connections. */
    public void start() throws Exception {
        ws = new Ws(new InetSocketAddress(HOST, port == 0 ? 0 : port + 1));
        ws.setReuseAddr(true);
        ws.start();
        if (!ws.started.await(10, TimeUnit.SECONDS)) throw new IOException("WebSocket server did not start");
        if (ws.startError != null) throw new IOException("WebSocket server failed to start", ws.startError);
        try {
            http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        } catch (IOException e) {
            ws.stop(1000);
            throw e;
        }
        http.createContext("/link", this::serveLink);
        http.start();
        // The WebSocket library's selector, done writing, resets a connection's interest to reads
        // only, which can drop the write a handler thread just asked for (such as the reply to a
        // client's close); asking again sends what is left queued.
        flusher.scheduleWithFixedDelay(() -> ws.getConnections().stream()
                .filter(conn -> !((WebSocketImpl) conn).outQueue.isEmpty()).forEach(ws::onWriteDemand), 50, 50, TimeUnit.MILLISECONDS);
    }

    public void stop() throws Exception {
        // Not synchronized: stopping waits for the socket threads, which may be waiting for this lock.
        flusher.shutdownNow();
        if (http != null) http.stop(0);
        if (ws != null) ws.stop(1000);
    }

    /** The URL that serves the link: its body is the WebSocket URL. */
    public String linkUrl() {
        return "http://" + HOST + ":" + http.getAddress().getPort() + "/link";
    }

    private String wsUrl() {
        return "ws://" + HOST + ":" + ws.getPort() + "/";
    }

    /** Makes two players, by name, friends: each sees the other online while both are. */
    public synchronized void befriend(String a, String b) {
        friendships.add(friendship(a, b));
    }

    /** The key of a friendship: both names in lower case (two different names). */
    private static Set<String> friendship(String a, String b) {
        return Set.of(a.toLowerCase(Locale.ROOT), b.toLowerCase(Locale.ROOT));
    }

    /** Open connections that passed the handshake. */
    public int onlineCount() {
        if (ws == null) return 0;
        int n = 0;
        for (WebSocket conn : ws.getConnections()) {
            if (conn.isOpen() && conn.getAttachment() instanceof Session) n++;
        }
        return n;
    }

    private void serveLink(HttpExchange ex) throws IOException {
        try {
            if (!"/link".equals(ex.getRequestURI().getPath())) {
                ex.sendResponseHeaders(404, -1);
            } else if (!"GET".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(405, -1);
            } else {
                byte[] body = wsUrl().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- connections

    private synchronized void opened(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> q = query(handshake.getResourceDescriptor());
        String api = q.get("apiVersion");
        String token = q.get("token");
        String pin = q.get("pin");
        String code = q.get("sessionCode");
        UUID sessionUser = code == null ? null : sessionCodes.get(code);
        int reject = 0;
        if (api == null || !TeamChatAPI.apiVersionAndHigher(api)) {
            reject = DisconnectionReasons.VERSION_TOO_OLD;
        } else if ((token == null) != (pin == null)) {
            reject = DisconnectionReasons.INVALID_TOKEN;
        } else if (code != null && sessionUser == null) {
            reject = DisconnectionReasons.SESSION_NOT_FOUND;
        }
        if (reject != 0) {
            // Closed when the client's first message (its client info) arrives, so the close
            // frame never crosses a frame the client is still sending.
            conn.setAttachment(reject);
            return;
        }
        conn.setAttachment(new Session(token == null && code == null, sessionUser));
    }

    private synchronized void closed(WebSocket conn) {
        if (conn.getAttachment() instanceof Session s && s.user != null && connectionsOf(s.user).isEmpty()) {
            s.user.setStatus(OnlineStatus.OFFLINE);
            announcePresence(s.user, false);
        }
    }

    private void received(WebSocket conn, ByteBuffer buffer) {
        byte[] frame = new byte[buffer.remaining()];
        buffer.get(frame);
        BaseMessage msg;
        try {
            msg = MessageCodec.decode(frame);
        } catch (Exception e) {
            LOG.warn("Undecodable frame from {}: {}", conn.getRemoteSocketAddress(), e.toString());
            return;
        }
        synchronized (this) {
            if (conn.getAttachment() instanceof Integer reject) {
                LOG.info("Rejecting {} with {}", conn.getRemoteSocketAddress(), reject);
                conn.close(reject, DisconnectionReasons.closeReasonText(reject));
                return;
            }
            if (!(conn.getAttachment() instanceof Session s) || msg == null) return;
            try {
                handle(conn, s, msg);
            } catch (RuntimeException e) {
                LOG.warn("Failed to handle {}", msg.type, e);
            }
        }
    }

    private static Map<String, String> query(String resource) {
        Map<String, String> out = new HashMap<>();
        int at = resource == null ? -1 : resource.indexOf('?');
        if (at < 0) return out;
        for (String pair : resource.substring(at + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!value.isBlank()) out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), value);
        }
        return out;
    }

    // ---------------------------------------------------------------- messages

    /** Replies go to {@code conn} only; state pushes go to every connection of the users concerned. */
    private void handle(WebSocket conn, Session s, BaseMessage msg) {
        if (msg instanceof ClientInfoMessage info) {
            clientInfo(conn, s, info);
            return;
        }
        User u = s.user;
        if (u == null) {
            LOG.warn("{} before ClientInfoMessage, ignored", msg.type);
            return;
        }
        switch (msg) {
            case TeamCreateMessage m -> createTeam(conn, u, m);
            case TeamJoinMessage m -> joinTeam(conn, u, m.getTeamJoinCode());
            case TeamLeaveMessage m -> leaveTeam(conn, u);
            case TeamDisbandMessage m -> disbandTeam(conn, u);
            case TeamSwitchMessage m -> switchTeam(conn, u, m.getTeamId());
            case TeamLabelMessage m -> labelTeam(conn, u, m.getLabel());
            case TeamSendMsgMessage m -> teamChat(conn, u, m.getMessage());
            case TeamSettingsUpdateMessage m -> updateSettings(conn, u, m);
            case TeamKickMessage m -> moderate(conn, u, m.type, m.getName());
            case TeamMuteMessage m -> moderate(conn, u, m.type, m.getName());
            case TeamUnMuteMessage m -> moderate(conn, u, m.type, m.getName());
            case TeamPromoteMessage m -> moderate(conn, u, m.type, m.getName());
            case TeamDemoteMessage m -> moderate(conn, u, m.type, m.getName());
            case TeamBanMessage m -> moderate(conn, u, m.type, m.getName());
            case TeamUnBanMessage m -> moderate(conn, u, m.type, m.getName());
            case TeamPublicMessage m -> changeAccess(conn, u, m.type);
            case TeamPrivateMessage m -> changeAccess(conn, u, m.type);
            case TeamHiddenMessage m -> changeAccess(conn, u, m.type);
            case TeamOpenMessage m -> changeAccess(conn, u, m.type);
            case TeamCloseMessage m -> changeAccess(conn, u, m.type);
            case TeamAwayMessage m -> away(conn, u);
            case TeamReturnMessage m -> returnToTeam(conn, u);
            case PrivateMessageSendRequestMessage m ->
                    privateMessage(conn, u, m.type, findOnline(m.getTargetName()), m.getTargetName(), m.getMessage());
            case PrivateMessageReplyRequestMessage m -> {
                User target = users.get(lastPartner.get(u.getProfileId()));
                if (target == null) {
                    send(conn, new PermissionDeniedResponseMessage(m.type, "You have nobody to reply to."));
                } else {
                    User online = connectionsOf(target).isEmpty() ? null : target;
                    privateMessage(conn, u, m.type, online, target.getName(), m.getMessage());
                }
            }
            case LoginCodeRequestMessage m -> {
                String code = randomCode();
                long expires = System.currentTimeMillis() + LOGIN_CODE_TTL_MS;
                loginCodes.put(code, new PendingLogin(u.getProfileId(), expires));
                send(conn, LoginCodeResponseMessage.ok(code, expires));
            }
            case LoginConfirmRequestMessage m -> send(conn, confirmLogin(m));
            case GameSessionSelfRevokeRequestMessage m -> send(conn, sessionCodes.remove(m.getRawSessionCode()) != null
                    ? GameSessionSelfRevokeResponseMessage.ok()
                    : GameSessionSelfRevokeResponseMessage.rejected("Unknown session code."));
            default -> simpleTeamRequest(conn, u, msg);
        }
    }

    private void clientInfo(WebSocket conn, Session s, ClientInfoMessage info) {
        String platformId = info.getPlatformId();
        UUID id = s.sessionUserId != null ? s.sessionUserId
                : platformId != null ? Profile.resolveId(platformId) : UUID.randomUUID();
        User u = users.get(id);
        String name = info.getDisplayName();
        if (name == null) name = u != null ? u.getName() : null;
        if (name == null) name = s.guest ? Guest.prefix + nextGuestNumber++ : "Player-" + id.toString().substring(0, 8);
        if (u == null) {
            u = new User(new Profile(id, List.of(), name, null, null, 0));
            users.put(id, u);
        } else {
            u.setName(name);
        }
        u.setUserType(s.guest ? UserType.GUEST : UserType.USER);
        u.setStatus(OnlineStatus.ONLINE);
        if (s.guest) {
            // A guest is in Guest Garden, with it active, from the moment it connects.
            if (!guestGarden.isMember(u)) guestGarden.addMember(u);
            u.actionJoinNewTeam(guestGarden, guestGarden.getName());
        }
        boolean wasOnline = !connectionsOf(u).isEmpty();
        s.user = u;
        send(conn, new ServerInfoMessage(u));
        List<FriendPresenceEntry> friends = onlineFriendsOf(u).stream()
                .map(f -> new FriendPresenceEntry(f.getProfileId(), f.getName())).toList();
        if (!friends.isEmpty()) send(conn, new FriendPresenceSnapshotMessage(friends));
        if (!wasOnline) announcePresence(u, true);
        // The User's team cache is not serialized, so a returning user gets its teams separately.
        Map<Integer, Team> mine = new HashMap<>();
        OtherUsersUpdateMessage profiles = new OtherUsersUpdateMessage(UpdateAction.ADD);
        for (int teamId : u.getTeamsIds()) {
            Team team = teams.get(teamId);
            if (team == null) continue;
            mine.put(teamId, team);
            profiles.putAllOtherProfiles(profilesOf(team));
        }
        // A user's default join codes are the codes of its own teams.
        Set<String> codes = mine.values().stream().map(Team::getJoinCode).filter(Objects::nonNull).collect(Collectors.toSet());
        if (!mine.isEmpty()) send(conn, new UserUpdateMessage(UpdateAction.UPDATE).putAllTeams(mine).putAllDefaultJoinCodes(codes), profiles);
        if (s.guest) sendToMembers(guestGarden, profilesMessage(guestGarden), snapshot(guestGarden));
    }

    private void createTeam(WebSocket conn, User u, TeamCreateMessage m) {
        String name = Objects.requireNonNullElse(m.getFormattedName(u.getName()), "Team");
        int id = nextTeamId++;
        Team team = new Team(name, m.getFormattedStatus(), m.isOpen(), TeamMember.newMember(u, TeamRoles.LEADER),
                m.getFormattedSetting(), id);
        team.setJoinCode(newJoinCode());
        teams.put(id, team);
        u.actionCreateTeam(team, name);
        send(u, new UserUpdateMessage(UpdateAction.ADD).actionAddOwnedTeam(team, name).putDefaultJoinCode(team.getJoinCode()),
                new UserUpdateMessage(UpdateAction.UPDATE).actionSwitchTeam(id), profilesMessage(team), snapshot(team));
        send(conn, new SuccessMessage("Created team " + name + " (join code " + team.getJoinCode() + ")"));
    }

    private void joinTeam(WebSocket conn, User u, String code) {
        Team team = code == null ? null : teams.values().stream()
                .filter(t -> code.equalsIgnoreCase(t.getJoinCode())).findFirst().orElse(null);
        if (team == null) {
            send(conn, new PermissionDeniedResponseMessage(MessageType.TEAM_JOIN, "No team has the join code " + code));
        } else if (team.isMember(u)) {
            switchTeam(conn, u, team.getId());
        } else if (team.isBanned(u.getProfileId()) || !team.canJoinCodesJoin()) {
            send(conn, new PermissionDeniedResponseMessage(MessageType.TEAM_JOIN, "You can't join " + team.getName()));
        } else if (u.isGuest() && !team.getSettings().isAllowGuests()) {
            send(conn, new PermissionDeniedResponseMessage(MessageType.TEAM_JOIN, team.getName() + " doesn't allow guests"));
        } else {
            team.addMember(u);
            u.actionJoinNewTeam(team, team.getName());
            send(u, new UserUpdateMessage(UpdateAction.ADD).actionAddTeam(team, team.getName()).putDefaultJoinCode(team.getJoinCode()),
                    new UserUpdateMessage(UpdateAction.UPDATE).actionSwitchTeam(team.getId()));
            sendToMembers(team, profilesMessage(team), snapshot(team));
            send(conn, new SuccessMessage("Joined team " + team.getName()));
        }
    }

    private void switchTeam(WebSocket conn, User u, int id) {
        Team team = teams.get(id);
        if (team == null || !team.isMember(u)) {
            send(conn, new PermissionDeniedResponseMessage(MessageType.TEAM_SWITCH, "You are not in a team with id " + id));
            return;
        }
        u.actionSwitchTeam(id);
        send(u, new UserUpdateMessage(UpdateAction.UPDATE).actionSwitchTeam(id), profilesMessage(team), snapshot(team));
        send(conn, new SuccessMessage("Switched to team " + team.getName()));
    }

    private void leaveTeam(WebSocket conn, User u) {
        Team team = activeTeam(conn, u, MessageType.TEAM_LEAVE);
        if (team == null) return;
        removeFromTeam(team, u);
        send(conn, new SuccessMessage("Left team " + team.getName()));
    }

    /** Takes {@code u} out of {@code team}: its clients get the user updates, the other members the removal. */
    private void removeFromTeam(Team team, User u) {
        int id = team.getId();
        boolean owned = u.getOwnedTeams().contains(id);
        boolean active = u.getActiveTeamId() == id;
        team.removeMember(u);
        if (active) u.actionLeaveTeam(id);
        else u.actionLeaveTeamKeepActive(id);
        if (owned) u.removeOwnedTeams(Set.of(id));
        send(u, new UserUpdateMessage(UpdateAction.REMOVE).actionRemoveTeam(id, owned));
        if (active) send(u, new UserUpdateMessage(UpdateAction.UPDATE).setActiveTeamId(-1));
        if (team.getMembers().isEmpty() && !team.isPredefined()) {
            teams.remove(id);
        } else {
            sendToMembers(team, new TeamUpdateMessage(id, UpdateAction.REMOVE).putMember(TeamMember.newMember(u, TeamRoles.MEMBER)));
        }
    }

    /** kick, mute, unmute, promote, demote, ban or unban the member (for unban: the banned user) named {@code name}. */
    private void moderate(WebSocket conn, User u, MessageType type, String name) {
        Team team = activeTeam(conn, u, type);
        if (team == null) return;
        boolean unban = type == MessageType.TEAM_UNBAN;
        User target = (unban ? team.getBannedMembers().stream() : team.getMembers().stream().map(TeamMember::profileId))
                .map(users::get).filter(x -> x != null && x.getName() != null && x.getName().equalsIgnoreCase(name))
                .findFirst().orElse(null);
        TeamMember member = target == null ? null : team.getMember(target);
        TeamRoles role = member == null ? TeamRoles.MEMBER : member.role();
        String refusal = target == null ? "No " + (unban ? "banned user" : "member") + " of " + team.getName() + " is named " + name
                : team.getMember(u).role().compareTo(role) <= 0 ? "Your role in " + team.getName() + " is not above " + target.getName() + "'s"
                : type == MessageType.PROMOTE && role != TeamRoles.MEMBER ? target.getName() + " can't be promoted further"
                : type == MessageType.DEMOTE && role != TeamRoles.TEAM_MOD ? target.getName() + " can't be demoted further"
                : null;
        if (refusal != null) {
            send(conn, new PermissionDeniedResponseMessage(type, refusal));
            return;
        }
        switch (type) {
            case TEAM_KICK -> removeFromTeam(team, target);
            case TEAM_BAN -> {
                team.ban(target.getProfileId());
                removeFromTeam(team, target);
            }
            case TEAM_UNBAN -> team.unban(target.getProfileId());
            case MUTE, UN_MUTE -> team.addMember(member.withMuted(type == MessageType.MUTE));
            default -> team.addMember(member.withRole(type == MessageType.PROMOTE ? TeamRoles.TEAM_MOD : TeamRoles.MEMBER));
        }
        if (type != MessageType.TEAM_KICK) sendToMembers(team, snapshot(team));
        String done = switch (type) {
            case TEAM_KICK -> "Kicked ";
            case TEAM_BAN -> "Banned ";
            case TEAM_UNBAN -> "Unbanned ";
            case MUTE -> "Muted ";
            case UN_MUTE -> "Unmuted ";
            case PROMOTE -> "Promoted ";
            default -> "Demoted ";
        };
        send(conn, new SuccessMessage(done + target.getName()));
    }

    /** public, private, hidden, open and close: the leader's and the mods' to ask. */
    private void changeAccess(WebSocket conn, User u, MessageType type) {
        Team team = activeTeam(conn, u, type);
        if (team == null) return;
        String name = team.getName();
        if (team.getMember(u).role() == TeamRoles.MEMBER) {
            send(conn, new PermissionDeniedResponseMessage(type, "Only the leader and mods can change who may join " + name));
            return;
        }
        String text = switch (type) {
            case TEAM_PUBLIC -> "Made " + team.setStatus(TeamPublicStatus.PUBLIC).getName() + " public";
            case TEAM_PRIVATE -> "Made " + team.setStatus(TeamPublicStatus.PRIVATE).getName() + " private";
            case TEAM_HIDDEN -> "Made " + team.setStatus(TeamPublicStatus.HIDDEN).getName() + " hidden";
            case TEAM_OPEN -> "Opened " + team.setOpen(true).getName();
            default -> "Closed " + team.setOpen(false).getName();
        };
        sendToMembers(team, snapshot(team));
        send(conn, new SuccessMessage(text));
    }

    /** The active team becomes none; the membership stays. */
    private void away(WebSocket conn, User u) {
        Team team = activeTeam(conn, u, MessageType.TEAM_AWAY);
        if (team == null) return;
        u.setActiveTeamId(-1);
        send(u, new UserUpdateMessage(UpdateAction.UPDATE).setActiveTeamId(-1));
        send(conn, new SuccessMessage("Marked away in " + team.getName()));
    }

    /** Back to the last joined team, while still a member of it. */
    private void returnToTeam(WebSocket conn, User u) {
        Team team = teams.get(u.getLastJoinedTeam());
        if (team == null || !team.isMember(u)) {
            send(conn, new PermissionDeniedResponseMessage(MessageType.TEAM_RETURN, "You have no team to return to."));
            return;
        }
        u.setActiveTeamId(team.getId());
        send(u, new UserUpdateMessage(UpdateAction.UPDATE).setActiveTeamId(team.getId()));
        send(conn, new SuccessMessage("Returned to " + team.getName()));
    }

    private void disbandTeam(WebSocket conn, User u) {
        Team team = activeTeam(conn, u, MessageType.TEAM_DISBAND);
        if (team == null) return;
        if (!team.getMember(u).isLeader()) {
            send(conn, new PermissionDeniedResponseMessage(MessageType.TEAM_DISBAND, "Only the leader can disband " + team.getName()));
            return;
        }
        int id = team.getId();
        teams.remove(id);
        for (TeamMember member : team.getMembers()) {
            User m = users.get(member.profileId());
            if (m == null) continue;
            boolean owned = m.getOwnedTeams().contains(id);
            boolean active = m.getActiveTeamId() == id;
            if (owned && active) m.actionDisbandTeam(id);
            else if (owned) m.actionDisbandTeamKeepActive(id);
            else if (active) m.actionLeaveTeam(id);
            else m.actionLeaveTeamKeepActive(id);
            send(m, new UserUpdateMessage(UpdateAction.REMOVE).actionRemoveTeam(id, owned));
            if (active) send(m, new UserUpdateMessage(UpdateAction.UPDATE).setActiveTeamId(-1));
        }
        send(conn, new SuccessMessage("Disbanded team " + team.getName()));
    }

    private void labelTeam(WebSocket conn, User u, String label) {
        Team team = activeTeam(conn, u, MessageType.TEAM_LABEL);
        if (team == null) return;
        if (label == null) {
            send(conn, new PermissionDeniedResponseMessage(MessageType.TEAM_LABEL, "The label is empty."));
            return;
        }
        u.addTeamsLabels(Map.of(team.getId(), label));
        send(u, new UserUpdateMessage(UpdateAction.ADD).putTeamLabel(team.getId(), label));
        send(conn, new SuccessMessage("Labelled team " + team.getName() + " as " + label));
    }

    private void teamChat(WebSocket conn, User u, String text) {
        Team team = activeTeam(conn, u, MessageType.SEND_TEAM_MESSAGE);
        if (team == null) return;
        TeamMember member = team.getMember(u);
        long now = System.currentTimeMillis();
        String refusal = text == null ? "The message is empty."
                : member.isMuted() ? "You are muted in " + team.getName()
                : team.getSettings().isChatMuted() && member.role() == TeamRoles.MEMBER ? "The chat of " + team.getName() + " is muted"
                : team.tryConsumeSlowChat(member, now) > 0
                        ? "Slow chat is on: wait " + team.getSlowChatRemainingSeconds(member, now) + " s" : null;
        if (refusal != null) {
            send(conn, new PermissionDeniedResponseMessage(MessageType.SEND_TEAM_MESSAGE, refusal));
            return;
        }
        sendToMembers(team, new TeamMessage(team.getId(), u.getProfileId().toString(), "&e{0}&7: &f{1}",
                List.of(u.getName(), text)));
    }

    private void updateSettings(WebSocket conn, User u, TeamSettingsUpdateMessage m) {
        Team team = activeTeam(conn, u, MessageType.SETTINGS_UPDATE);
        if (team == null) return;
        TeamSettings s = team.getSettings();
        for (TeamSettingsField field : m.getFields()) {
            s = switch (field) {
                case MODERATE_MESSAGES -> s.withModerateMessages(m.getModerateMessages());
                case CHAT_MUTED -> s.withChatMuted(m.getChatMuted());
                case SLOW_CHAT -> s.withSlowChat(m.getSlowChat());
                case SLOW_CHAT_DELAY -> s; // applied below through the team's own helper
                case LEADER_NAME_COLOR -> s.withLeaderNameColor(m.getLeaderNameColor());
                case MOD_NAME_COLOR -> s.withModNameColor(m.getModNameColor());
                case DEFAULT_NAME_COLOR -> s.withDefaultNameColor(m.getDefaultNameColor());
                case ALLOWED_TEXT_COLORS -> s.withAllowedTextColors(m.getAllowedTextColors());
                case ALLOWED_TEXT_FORMATTING -> s.withAllowedTextFormating(m.getAllowedTextFormatting());
                case ALLOW_ALL_CODES -> s.withAllowAllCodes(m.getAllowAllCodes());
                case USE_PROFILE_COLORS -> s.withUseProfileColors(m.getUseProfileColors());
                case ALLOW_UNIQUE_NAME_COLORS -> s.withAllowUniqueNameColors(m.getAllowUniqueNameColors());
                case ALLOW_UNIQUE_NAME_FORMATTING -> s.withAllowUniqueNameFormatting(m.getAllowUniqueNameFormatting());
                case ALLOW_GUESTS -> s.withAllowGuests(m.getAllowGuests());
            };
        }
        team.setSettings(s);
        if (m.getFields().contains(TeamSettingsField.SLOW_CHAT_DELAY)) team.handleSlowChatDelayUpdate(m.getSlowChatDelay());
        sendToMembers(team, new TeamUpdateMessage(team.getId(), UpdateAction.UPDATE).setSettings(team.getSettings()));
        send(conn, new SuccessMessage("Updated the settings of " + team.getName()));
    }

    private void privateMessage(WebSocket conn, User from, MessageType type, User to, String toName, String text) {
        if (text == null) {
            send(conn, new PermissionDeniedResponseMessage(type, "The message is empty."));
        } else if (to == null) {
            send(conn, new PermissionDeniedResponseMessage(type, "No online user named " + toName));
        } else {
            lastPartner.put(from.getProfileId(), to.getProfileId());
            lastPartner.put(to.getProfileId(), from.getProfileId());
            send(to, new PrivateMessageMessage("&d{0} &7-> &dyou&7: &f{1}", List.of(from.getName(), text), List.of()));
            send(conn, new PrivateMessageMessage("&dyou &7-> &d{0}&7: &f{1}", List.of(to.getName(), text), List.of()));
        }
    }

    private LoginConfirmResponseMessage confirmLogin(LoginConfirmRequestMessage m) {
        PendingLogin pending = loginCodes.remove(m.getCode());
        if (pending == null || pending.expiresAtMs() < System.currentTimeMillis()) {
            return LoginConfirmResponseMessage.rejected("Unknown or expired login code.");
        }
        if (!m.isApprove()) return LoginConfirmResponseMessage.denied();
        String sessionCode = HexFormat.of().formatHex(randomBytes(16));
        sessionCodes.put(sessionCode, pending.userId());
        return LoginConfirmResponseMessage.confirmed(sessionCode, users.get(pending.userId()).toData().withUserType(UserType.USER));
    }

    private void simpleTeamRequest(WebSocket conn, User u, BaseMessage msg) {
        if (!SIMPLE_TEAM_REQUESTS.contains(msg.type)) {
            LOG.warn("Unexpected message {}, ignored", msg.type);
            return;
        }
        Team team = activeTeam(conn, u, msg.type);
        if (team == null) return;
        String name = team.getName();
        String text = switch (msg) {
            case TeamJoinCodeMessage m -> "Join code of " + name + ": " + team.getJoinCode();
            case TeamNewJoinCodeMessage m -> "New join code of " + name + ": " + team.setJoinCode(newJoinCode()).getJoinCode();
            case TeamOnlineMessage m -> "Online in " + name + ": " + names(team, true);
            case TeamMembersMessage m -> "Members of " + name + ": " + names(team, false);
            default -> msg.type + " done in " + name;
        };
        send(conn, new SuccessMessage(text));
    }

    // ---------------------------------------------------------------- helpers

    /** The user's active team, or null after replying PermissionDenied to {@code request}. */
    private Team activeTeam(WebSocket conn, User u, MessageType request) {
        Team team = teams.get(u.getActiveTeamId());
        if (team != null && team.isMember(u)) return team;
        send(conn, new PermissionDeniedResponseMessage(request, "You are not in a team."));
        return null;
    }

    private List<PublicProfile> profilesOf(Team team) {
        return team.getMembers().stream().map(m -> users.get(m.profileId())).filter(Objects::nonNull)
                .map(x -> PublicProfile.from(x.getProfile())).toList();
    }

    private OtherUsersUpdateMessage profilesMessage(Team team) {
        return new OtherUsersUpdateMessage(UpdateAction.ADD).putAllOtherProfiles(profilesOf(team));
    }

    private static TeamUpdateMessage snapshot(Team team) {
        return new TeamUpdateMessage(team.getId(), UpdateAction.UPDATE).putAllMembers(team.getMembers())
                .setStatus(team.getStatus()).setSettings(team.getSettings())
                .setBannedIds(new HashSet<>(team.getBannedMembers()));
    }

    private String names(Team team, boolean onlineOnly) {
        return team.getMembers().stream()
                .filter(m -> !onlineOnly || !connectionsOf(users.get(m.profileId())).isEmpty())
                .map(m -> (users.containsKey(m.profileId()) ? users.get(m.profileId()).getName() : m.profileId().toString())
                        + " (" + m.role() + ")")
                .sorted().collect(Collectors.joining(", "));
    }

    private List<User> onlineFriendsOf(User u) {
        List<User> out = new ArrayList<>();
        for (WebSocket conn : ws.getConnections()) {
            if (conn.isOpen() && conn.getAttachment() instanceof Session s && s.user != null && s.user != u
                    && !out.contains(s.user) && s.user.getName() != null && u.getName() != null
                    && !s.user.getName().equalsIgnoreCase(u.getName())
                    && friendships.contains(friendship(u.getName(), s.user.getName()))) {
                out.add(s.user);
            }
        }
        return out;
    }

    private void announcePresence(User u, boolean online) {
        for (User friend : onlineFriendsOf(u)) {
            send(friend, new FriendPresenceUpdateMessage(new FriendPresenceEntry(u.getProfileId(), u.getName()), online));
        }
    }

    private User findOnline(String name) {
        for (WebSocket conn : ws.getConnections()) {
            if (conn.isOpen() && conn.getAttachment() instanceof Session s && s.user != null
                    && s.user.getName() != null && s.user.getName().equalsIgnoreCase(name)) {
                return s.user;
            }
        }
        return null;
    }

    private List<WebSocket> connectionsOf(User u) {
        List<WebSocket> out = new ArrayList<>();
        if (u == null) return out;
        for (WebSocket conn : ws.getConnections()) {
            if (conn.isOpen() && conn.getAttachment() instanceof Session s && s.user == u) out.add(conn);
        }
        return out;
    }

    private void sendToMembers(Team team, BaseMessage... messages) {
        for (TeamMember member : team.getMembers()) {
            User u = users.get(member.profileId());
            if (u != null) send(u, messages);
        }
    }

    private void send(User u, BaseMessage... messages) {
        for (WebSocket conn : connectionsOf(u)) send(conn, messages);
    }

    private void send(WebSocket conn, BaseMessage... messages) {
        for (BaseMessage message : messages) {
            try {
                conn.send(MessageCodec.encode(message));
            } catch (Exception e) {
                LOG.warn("Could not send {} to {}: {}", message.type, conn.getRemoteSocketAddress(), e.toString());
            }
        }
    }

    private String newJoinCode() {
        Set<String> taken = teams.values().stream().map(Team::getJoinCode).collect(Collectors.toSet());
        String code = randomCode();
        while (taken.contains(code)) code = randomCode();
        return code;
    }

    private static String randomCode() {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return sb.toString();
    }

    private static byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /** The WebSocket listener; every callback is forwarded to the enclosing server. */
    private final class Ws extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception startError;

        Ws(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            opened(conn, handshake);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            closed(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            LOG.warn("Text frame from {} ignored; frames are binary", conn.getRemoteSocketAddress());
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer message) {
            received(conn, message);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null && started.getCount() > 0) {
                startError = ex;
                started.countDown();
            } else {
                LOG.warn("WebSocket error on {}: {}", conn == null ? "server" : conn.getRemoteSocketAddress(), ex.toString());
            }
        }
    }
}
