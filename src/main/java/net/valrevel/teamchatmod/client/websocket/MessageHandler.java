/*
 * Holds the handlers for parsed client-side websocket messages: each public method takes one
 * message and logs it, forwards it to ClientUser, or shows it in the player's chat. serverInfo
 * sets ClientUser.user, then replays updates queued before it arrived, then calls patch on the
 * user. Server responses are formatted with a prefix and handed as a task to the executor from
 * class_310.method_1551(), so chat output happens inside that task rather than on the calling
 * thread.
 */
package net.valrevel.teamchatmod.client.websocket;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.valrevel.teamchat.TeamChatAPI;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageMessage;
import net.valrevel.teamchat.packets.server.BaseServerResponseMessage;
import net.valrevel.teamchat.packets.server.PermissionDeniedResponseMessage;
import net.valrevel.teamchat.packets.server.ServerInfoMessage;
import net.valrevel.teamchat.packets.server.SuccessMessage;
import net.valrevel.teamchat.packets.server.update.user.UserUpdateMessage;
import net.valrevel.teamchat.utils.TimeUtil;
import net.valrevel.teamchatmod.client.utils.TextFormatter;

/**
 * Handles incoming client-side websocket messages.
 */
@Environment(EnvType.CLIENT)
public class MessageHandler {
    /** Handles incoming message packets. */
    public static void message(MessageMessage message) {
        TeamChatAPI.LOGGER.info("Message: {}, Time Stamp: {}", message.message, TimeUtil.formatMillis(message.timestamp));
    }

    /** Handles initial connection info. */
    public static void serverInfo(ServerInfoMessage message) {
        // The user must be assigned first, because applyQueuedMessages does nothing while user is
        // null.
        ClientUser.user = message.user;
        ClientUser.applyQueuedMessages();
        // patch runs after the queued updates, so it sees the user with those updates already
        // applied.
        ClientUser.user.patch();

        TeamChatAPI.LOGGER.info(message.user.discordId);
    }

    /** Handles generic success responses. */
    public static void successMessage(SuccessMessage message) {
        getAndLogMessage(message);
    }

    public static void updateUser(UserUpdateMessage message) {
        ClientUser.updateUser(message);
    }

    /** Handles permission denied responses. */
    public static void permissionDenied(PermissionDeniedResponseMessage message) {
        // Denials reach chat the same way as successes, but their log line also includes the
        // response type.
        sendFailedResponse(message);
    }

    /** Handles unknown or unsupported message types. */
    public static void unknownMessage(BaseMessage message) {
        TeamChatAPI.LOGGER.warn("This Message type couldn't be found: {}", message.type);
    }

    private static void sendFailedResponse(BaseServerResponseMessage message) {
        getMessage(message);
        logFailedResponse(message);
    }

    /** Formats a server response and sends it to chat and logs. */
    private static void getAndLogMessage(BaseServerResponseMessage message) {
        getMessage(message);
        logResponse(message);
    }

    /** Formats a server response and sends it to chat. */
    private static void getMessage(BaseServerResponseMessage message) {
        // Builds the chat line by appending the message, formatted with its args and
        // formattedArgs, to the prefix text.
        class_2561 text = TextFormatter.prefixText().method_10852(TextFormatter.formatText(message.message, message.args, message.formattedArgs));
        getMessage(text);
    }

    /** Sends a formatted message to the player's chat. */
    private static void getMessage(class_2561 text) {
        // The instance is fetched again inside the task, which runs later on that executor.
        class_310.method_1551().execute(() -> {
            class_310 client = class_310.method_1551();
            // The message is dropped, not retried, when either field_1687 or field_1724 is null at
            // the time the task runs.
            if (client.field_1687 != null && client.field_1724 != null)
                client.field_1724.method_7353(text, false);
        });
    }

    private static void logResponse(BaseServerResponseMessage message) {
        // Logs the related type and raw message text, not the formatted chat line.
        TeamChatAPI.LOGGER.info("Related type: {}. Message: {}", message.relatedType, message.message);
    }

    private static void logFailedResponse(BaseServerResponseMessage message) {
        TeamChatAPI.LOGGER.info("Response type: {}. Related type: {}. Message: {}", message.type, message.relatedType, message.message);
    }

}
