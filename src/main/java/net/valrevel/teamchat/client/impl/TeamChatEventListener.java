/*
 * Defines the callback contract that MessageDispatcher drives: one method per connection lifecycle
 * event and one per server message type. clientInfoMessage is the only method that returns a
 * value; it supplies a ClientInfoMessage on demand.
 */
package net.valrevel.teamchat.client.impl;

import net.valrevel.teamchat.auth.login.GameSessionSelfRevokeResponseMessage;
import net.valrevel.teamchat.auth.login.LoginCodeResponseMessage;
import net.valrevel.teamchat.auth.login.LoginConfirmResponseMessage;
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

public interface TeamChatEventListener {
    // Connection lifecycle
    void onConnectionAttempt();
    void onReconnectionAttempt();
    void onConnectionAttemptFailed();
    void onConnect();
    /**
     * Receives the close code, reason and remote flag unchanged from MessageDispatcher.onClose.
     */
    void onDisconnect(int code, String reason, boolean remote);
    /**
     * If no listener is registered when this is requested, the dispatcher throws a
     * NullPointerException instead of calling it.
     */
    ClientInfoMessage clientInfoMessage();

    // Messaging
    void onMessage(MessageMessage message);
    /**
     * Called after the user has been stored and the queued user and team updates have been
     * applied.
     */
    void onServerInfo(ServerInfoMessage message);
    void onSuccess(SuccessMessage message);
    void onTeamMessage(TeamMessage message);
    void onPrivateMessage(PrivateMessageMessage message);
    void onPermissionDenied(PermissionDeniedResponseMessage message);

    // Server to client updates
    void onLoginCodeResponse(LoginCodeResponseMessage message);
    void onLoginConfirmResponse(LoginConfirmResponseMessage message);
    void onGameSessionSelfRevokeResponse(GameSessionSelfRevokeResponseMessage message);
    /**
     * This and the following update callbacks run after the matching state store has applied the
     * update, except the login responses, which touch no store.
     */
    void onUserUpdated(UserUpdateMessage message);
    void onOtherUsersUpdated(OtherUsersUpdateMessage message);
    void onTeamUpdated(TeamUpdateMessage message);
    void onFriendPresenceSnapshot(FriendPresenceSnapshotMessage message);
    void onFriendPresenceUpdate(FriendPresenceUpdateMessage message);
    /**
     * Receives any BaseMessage that matched none of the dispatcher's typed branches.
     */
    void onUnknownMessage(BaseMessage message);
}
