/*
 * Turns events from the shared TeamChat client into Minecraft client behaviour: chat lines,
 * toasts, saved login state and a local team message history. Connection callbacks mostly forward
 * to WebClient, and server responses become prefixed chat lines. Login-pairing responses drive
 * LoginPairing and the stored session code. Chat output is queued onto the game thread with
 * Minecraft.execute and is dropped if no player or level exists when it runs. Several callbacks
 * have empty bodies, so those messages cause nothing here.
 */
package net.valrevel.teamchatmod.client.impl;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.valrevel.teamchat.TeamChatAPI;
import net.valrevel.teamchat.api.teams.Team;
import net.valrevel.teamchat.api.users.User;
import net.valrevel.teamchat.auth.login.GameSessionSelfRevokeResponseMessage;
import net.valrevel.teamchat.auth.login.LoginCodeResponseMessage;
import net.valrevel.teamchat.auth.login.LoginConfirmResponseMessage;
import net.valrevel.teamchat.client.impl.TeamChatEventListener;
import net.valrevel.teamchat.client.state.ClientUser;
import net.valrevel.teamchat.client.state.FriendPresence;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageMessage;
import net.valrevel.teamchat.packets.client.ClientInfoMessage;
import net.valrevel.teamchat.packets.client.GameType;
import net.valrevel.teamchat.packets.server.BaseServerResponseMessage;
import net.valrevel.teamchat.packets.server.PermissionDeniedResponseMessage;
import net.valrevel.teamchat.packets.server.PrivateMessageMessage;
import net.valrevel.teamchat.packets.server.ServerInfoMessage;
import net.valrevel.teamchat.packets.server.SuccessMessage;
import net.valrevel.teamchat.packets.server.TeamMessage;
import net.valrevel.teamchat.packets.server.update.friends.FriendPresenceSnapshotMessage;
import net.valrevel.teamchat.packets.server.update.friends.FriendPresenceUpdateMessage;
import net.valrevel.teamchat.packets.server.update.otherusers.OtherUsersUpdateMessage;
import net.valrevel.teamchat.packets.server.update.team.TeamUpdateMessage;
import net.valrevel.teamchat.packets.server.update.user.UserUpdateField;
import net.valrevel.teamchat.packets.server.update.user.UserUpdateMessage;
import net.valrevel.teamchat.server.DisconnectionReasons;
import net.valrevel.teamchat.utils.TimeUtil;
import net.valrevel.teamchatmod.client.config.ClientAuthConfig;
import net.valrevel.teamchatmod.client.config.ConfigMenu;
import net.valrevel.teamchatmod.client.gui.GlobalToastMessages;
import net.valrevel.teamchatmod.client.utils.TextFormatter;
import net.valrevel.teamchatmod.client.websocket.LoginPairing;
import net.valrevel.teamchatmod.client.websocket.WebClient;

public class FabricTeamChatListener implements TeamChatEventListener {

    @Override
    public void onConnectionAttempt() {
        WebClient.onConnectionAttempt();
    }

    @Override
    public void onReconnectionAttempt() {
        WebClient.onReconnectionAttempt();
    }

    @Override
    public void onConnectionAttemptFailed() {
        WebClient.onConnectionAttemptFailed();
    }

    @Override
    public void onConnect() {
        Minecraft client = Minecraft.getInstance();
        WebClient.onConnectToast();

        // The toast is shown at once. The chat line is posted to the client thread, where player
        // and level are checked at run time.
        client.execute(() -> {
            if (client.player != null && client.level != null) {
                Component msg = TextFormatter.prefixText()
                        .append(TextFormatter.formatText("&aYou have connected to the server."));
                client.player.sendSystemMessage(msg);
            }
        });
    }

    @Override
    public void onDisconnect(int code, String reason, boolean remote) {
        // For close code 1002, the code used for the session check comes from
        // WebClient.extractCode(reason); any other code is used as is.
        int resolvedCode = (code == 1002) ? WebClient.extractCode(reason) : code;

        // A missing server session clears and saves the stored session code, so the next
        // connection does not reuse it. A code that is already blank is left alone, which avoids a
        // needless save.
        if (resolvedCode == DisconnectionReasons.SESSION_NOT_FOUND && !ClientAuthConfig.configData.sessionCode.isBlank()) {
            ClientAuthConfig.configData.sessionCode = "";
            ClientAuthConfig.saveConfig();
        }

        String disconnectionReasonUnformatted = WebClient.getDisconnectionReason(code, reason);

        // The lambda below prints this disconnect's own message, even if a later disconnect
        // replaces the static field before it runs.
        MutableComponent reasonText = TextFormatter.formatText(disconnectionReasonUnformatted);
        // The formatted reason is kept in the static WebClient.disconnectionReason, and the raw
        // text goes to the disconnect toast.
        WebClient.disconnectionReason = reasonText;
        WebClient.onDisconnectToast(code, disconnectionReasonUnformatted);

        Minecraft client = Minecraft.getInstance();
        client.execute(() -> {
            if (client.player != null && client.level != null) {
                Component msg = TextFormatter.prefixText().append(reasonText);
                client.player.sendSystemMessage(msg);
            }
        });
        // Once the chat line is queued, GlobalToastMessages is reset, WebClient's user-disconnect
        // handling runs, and cached friend presence is cleared.
        GlobalToastMessages.reset();

        WebClient.onClientUserDisconnect();
        FriendPresence.clear();
    }

    @Override
    public ClientInfoMessage clientInfoMessage() {
        Minecraft client = Minecraft.getInstance();

        // Identifies this client as a Minecraft game, sending the profile id as a string, the
        // profile name and the API version.
        return new ClientInfoMessage(GameType.MINECRAFT,
                String.valueOf(client.getGameProfile().id()),
                client.getGameProfile().name(),
                TeamChatAPI.API_VERSION
        );
    }

    @Override
    public void onMessage(MessageMessage message) {
        // Plain messages are only logged, not shown in chat.
        TeamChatAPI.LOGGER.info("Message: {}, Time Stamp: {}", message.getMessage(), TimeUtil.formatMillis(message.timestamp));
    }

    @Override
    public void onServerInfo(ServerInfoMessage message) {

    }

    @Override
    public void onSuccess(SuccessMessage message) {
        printToChatAndLog(message);
    }

    @Override
    public void onTeamMessage(TeamMessage message) {
        Component body = TextFormatter.prefixText()
                .append(TextFormatter.formatText(message.getMessage(), message.getArgs(), message.getFormattedArgs()));
        printToChat(body);
        TeamChatAPI.LOGGER.info("Related type: {}. Message: {}", message.getRelatedType(), message.getMessage());

        // History is newest-first and capped at 10000 entries. At the limit, the oldest entry at
        // the end is removed before the new one is added at the front.
        if (ConfigMenu.getTeamMessageHistory().size() >= 10000) {
            ConfigMenu.getTeamMessageHistory().removeLast();
        }

        // {0} and {1} receive the timestamp and the team name. The name falls back to &eNone when
        // there is no local user or the team id is not among their teams. List.of(0, 1) fills the
        // parameter that server messages fill from getFormattedArgs.
        String messageFormat = "{0} {1} &7» ";
        String teamName = "&eNone";
        User localUser = ClientUser.getUser();
        if (localUser != null) {
            Team team = localUser.getTeams().get(message.getTeamId());
            if (team != null) teamName = "&e" + team.getName();
        }
        List<String> args = List.of("&d[" + TimeUtil.formatMillis(message.timestamp) + "] ", teamName);

        MutableComponent prefix = TextFormatter.formatText(messageFormat, args, List.of(0, 1));
        // append changes prefix in place and returns it, so the stored entry is the prefix
        // followed by the same body printed above.
        ConfigMenu.getTeamMessageHistory().addFirst(prefix.append(body));
    }

    @Override
    public void onPrivateMessage(PrivateMessageMessage message) {
        Component msg = TextFormatter.prefixText()
                .append(TextFormatter.formatText(message.getMessage(), message.getArgs(), message.getFormattedArgs()));
        printToChat(msg);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponseMessage message) {
        Component msg = TextFormatter.prefixText()
                .append(TextFormatter.formatText(message.getMessage(), message.getArgs(), message.getFormattedArgs()));
        printToChat(msg);
        TeamChatAPI.LOGGER.info("Response type: {}. Related type: {}. Message: {}", message.type, message.getRelatedType(), message.getMessage());
    }

    @Override
    public void onLoginCodeResponse(LoginCodeResponseMessage message) {
        // A failure, or a response without a code, only prints the server's message in red and
        // leaves pairing state unchanged.
        if (!message.isSuccess() || message.getCode() == null) {
            printToChat(TextFormatter.prefixText()
                    .append(TextFormatter.formatText("&c" + message.getMessage())));
            return;
        }
        LoginPairing.setPending(message.getCode());
        // Minutes are rounded down but never below 1. For example, 150000 ms left shows 2, while
        // 30000 ms or an expiry already past shows 1.
        long minutes = Math.max(1, (message.getExpiresAtMs() - System.currentTimeMillis()) / 60000L);
        printToChat(TextFormatter.prefixText()
                .append(TextFormatter.formatText("&eGo to &fportal.example/sessions&e and enter this code: &f"
                        + message.getCode() + "&e (expires in ~" + minutes + " min).")));
    }

    @Override
    public void onLoginConfirmResponse(LoginConfirmResponseMessage message) {
        // Cleared on every confirm response, whether it succeeded or not.
        LoginPairing.clear();
        if (!message.isSuccess()) {
            printToChat(TextFormatter.prefixText()
                    .append(TextFormatter.formatText("&c" + message.getMessage())));
            return;
        }
        // A successful response with a session code stores it for automatic sign-in. Success
        // without a code is reported as a denied request.
        if (message.getRawSessionCode() != null) {
            ClientAuthConfig.configData.sessionCode = message.getRawSessionCode();
            ClientAuthConfig.saveConfig();
            printToChat(TextFormatter.prefixText()
                    .append(TextFormatter.formatText("&aLogged in! This device will sign in automatically from now on.")));
        } else {
            printToChat(TextFormatter.prefixText()
                    .append(TextFormatter.formatText("&eLogin request denied.")));
        }
    }

    @Override
    public void onGameSessionSelfRevokeResponse(GameSessionSelfRevokeResponseMessage message) {
        // Only failures are reported; a successful self-revoke prints nothing.
        if (!message.isSuccess()) {
            printToChat(TextFormatter.prefixText()
                    .append(TextFormatter.formatText("&c" + message.getMessage())));
        }
    }

    @Override
    public void onUserUpdated(UserUpdateMessage message) {
        // The joined-team toast appears only when the active team changed, but
        // WebClient.onClientUserConnect runs on every user update.
        if (message.getFields().contains(UserUpdateField.ACTIVE_TEAM_ID)) {
            GlobalToastMessages.onShowJoinedTeam();
        }
        WebClient.onClientUserConnect();
    }

    @Override
    public void onOtherUsersUpdated(OtherUsersUpdateMessage message) {

    }

    @Override
    public void onTeamUpdated(TeamUpdateMessage message) {

    }

    @Override
    public void onFriendPresenceSnapshot(FriendPresenceSnapshotMessage message) {
    }

    @Override
    public void onFriendPresenceUpdate(FriendPresenceUpdateMessage message) {
    }

    @Override
    public void onUnknownMessage(BaseMessage message) {

    }

    /**
     * Formats the response with its arguments behind the chat prefix, prints it, and logs its
     * related type.
     */
    private void printToChatAndLog(BaseServerResponseMessage message) {
        Component msg = TextFormatter.prefixText()
                .append(TextFormatter.formatText(message.getMessage(), message.getArgs(), message.getFormattedArgs()));
        printToChat(msg);
        TeamChatAPI.LOGGER.info("Related type: {}. Message: {}", message.getRelatedType(), message.getMessage());
    }

    /**
     * The level and player check runs inside the queued task, so a message that arrives while not
     * in a world is discarded rather than held.
     */
    private void printToChat(Component msg) {
        Minecraft.getInstance().execute(() -> {
            Minecraft client = Minecraft.getInstance();
            if (client.level != null && client.player != null) {
                client.player.sendSystemMessage(msg);
            }
        });
    }
}
