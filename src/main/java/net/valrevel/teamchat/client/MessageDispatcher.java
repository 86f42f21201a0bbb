/*
 * Routes each incoming server message to the single static listener. For message types that carry
 * state, it first updates the matching client-side store (ClientUser, TeamStateManager,
 * OtherUsers, FriendPresence), so a listener that reads those stores in its callback already sees
 * the new state. Connection lifecycle events are forwarded to the listener in the same way. Until
 * init has run, every entry point logs a warning and drops the event, except onClientInfoMessage,
 * which throws.
 */
package net.valrevel.teamchat.client;

import net.valrevel.teamchat.TeamChatAPI;
import net.valrevel.teamchat.auth.login.GameSessionSelfRevokeResponseMessage;
import net.valrevel.teamchat.auth.login.LoginCodeResponseMessage;
import net.valrevel.teamchat.auth.login.LoginConfirmResponseMessage;
import net.valrevel.teamchat.client.impl.TeamChatEventListener;
import net.valrevel.teamchat.client.state.ClientUser;
import net.valrevel.teamchat.client.state.FriendPresence;
import net.valrevel.teamchat.client.state.OtherUsers;
import net.valrevel.teamchat.client.state.TeamStateManager;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageMessage;
import net.valrevel.teamchat.packets.client.ClientInfoMessage;
import net.valrevel.teamchat.packets.server.PermissionDeniedResponseMessage;
import net.valrevel.teamchat.packets.server.PrivateMessageMessage;
import net.valrevel.teamchat.packets.server.ServerInfoMessage;
import net.valrevel.teamchat.packets.server.SuccessMessage;
import net.valrevel.teamchat.packets.server.TeamMessage;
import net.valrevel.teamchat.packets.server.update.friends.FriendPresenceSnapshotMessage;
import net.valrevel.teamchat.packets.server.update.friends.FriendPresenceUpdateMessage;
import net.valrevel.teamchat.packets.server.update.otherusers.OtherUsersUpdateMessage;
import net.valrevel.teamchat.packets.server.update.team.TeamUpdateMessage;
import net.valrevel.teamchat.packets.server.update.user.UserUpdateMessage;

public class MessageDispatcher {
    /**
     * Null until init is called; each later init call replaces it.
     */
    private static TeamChatEventListener listener;

    public static void init(TeamChatEventListener clientListener) {
        listener = clientListener;
    }

    /**
     * Types are tested with instanceof from top to bottom and the first match wins, so only one
     * branch runs for each message.
     */
    public static void dispatch(BaseMessage message) {
        if (invalidListener()) return;

        // setUser must run before both drains, because each drain returns at once while the user
        // is null. User updates drain before team updates so that teams added by queued user
        // updates exist when queued team updates look them up. The relative order of user and team
        // updates across the two queues is not kept.
        if (message instanceof ServerInfoMessage serverInfo) {
            ClientUser.setUser(serverInfo.getUser());
            ClientUser.applyQueuedMessages();
            TeamStateManager.applyQueuedMessages();
            TeamChatAPI.LOGGER.info("User ID: {}", serverInfo.getUser().getDiscordId());

            listener.onServerInfo(serverInfo);
        } else if (message instanceof UserUpdateMessage userUpdate) {
            ClientUser.updateUser(userUpdate);
            listener.onUserUpdated(userUpdate);
        } else if (message instanceof OtherUsersUpdateMessage otherUsersUpdate) {
            OtherUsers.applyUpdate(otherUsersUpdate);
            listener.onOtherUsersUpdated(otherUsersUpdate);
        } else if (message instanceof MessageMessage chatMessage) {
            // Chat, success, private, permission and login messages change no local state and go
            // straight to the listener.
            listener.onMessage(chatMessage);
        } else if (message instanceof SuccessMessage success) {
            listener.onSuccess(success);
        } else if (message instanceof TeamMessage teamMessage) {
            TeamStateManager.addTeamMessage(teamMessage);
            listener.onTeamMessage(teamMessage);
        } else if (message instanceof PrivateMessageMessage privateMessage) {
            listener.onPrivateMessage(privateMessage);
        } else if (message instanceof TeamUpdateMessage teamUpdate) {
            TeamStateManager.updateTeam(teamUpdate);
            listener.onTeamUpdated(teamUpdate);
        } else if (message instanceof PermissionDeniedResponseMessage permissionDenied) {
            listener.onPermissionDenied(permissionDenied);
        } else if (message instanceof LoginCodeResponseMessage loginCodeResponse) {
            listener.onLoginCodeResponse(loginCodeResponse);
        } else if (message instanceof LoginConfirmResponseMessage loginConfirmResponse) {
            listener.onLoginConfirmResponse(loginConfirmResponse);
        } else if (message instanceof GameSessionSelfRevokeResponseMessage revokeResponse) {
            listener.onGameSessionSelfRevokeResponse(revokeResponse);
        } else if (message instanceof FriendPresenceSnapshotMessage presenceSnapshot) {
            FriendPresence.applySnapshot(presenceSnapshot);
            listener.onFriendPresenceSnapshot(presenceSnapshot);
        } else if (message instanceof FriendPresenceUpdateMessage presenceUpdate) {
            FriendPresence.applyUpdate(presenceUpdate);
            listener.onFriendPresenceUpdate(presenceUpdate);
        } else {
            // Any other BaseMessage is logged with its type field and passed to onUnknownMessage
            // rather than ignored.
            TeamChatAPI.LOGGER.warn("Unknown message type: {}", message.type);
            listener.onUnknownMessage(message);
        }
    }

    public static void onReconnectionAttempt() {
        if (invalidListener()) return;
        listener.onReconnectionAttempt();
    }

    public static void onAttempt() {
        if (invalidListener()) return;
        listener.onConnectionAttempt();
    }

    public static void onAttemptFailed() {
        if (invalidListener()) return;
        listener.onConnectionAttemptFailed();
    }

    public static void onOpen() {
        if (invalidListener()) return;
        listener.onConnect();
    }

    /**
     * This is the only entry point that must return a value, so a missing listener throws here
     * instead of being silently dropped.
     */
    public static ClientInfoMessage onClientInfoMessage() {
        if (invalidListener()) {
            throw new NullPointerException("No event listener registered");
        }
        return listener.clientInfoMessage();
    }

    public static void onClose(int code, String reason, boolean remote) {
        if (invalidListener()) return;
        listener.onDisconnect(code, reason, remote);
    }

    /**
     * Logs on every dropped event, so each call made before init leaves a warning.
     */
    private static boolean invalidListener() {
        if (listener == null) {
            TeamChatAPI.LOGGER.warn("Message dropped: No event listener registered.");
            return true;
        }
        return false;
    }
}
