/*
 * Request to send a private message to a named target. Both strings are stored as given, but only
 * the message text goes through MessageUtil.cleanBasic on read.
 */
package net.valrevel.teamchat.packets.client;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;
import net.valrevel.teamchat.utils.MessageUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PrivateMessageSendRequestMessage extends BaseMessage {
    private final String targetName;
    private final String message;

    public PrivateMessageSendRequestMessage(@NotNull String targetName, @NotNull String message) {
        super(MessageType.PRIVATE_MESSAGE_SEND_REQUEST);
        this.targetName = targetName;
        this.message = message;
    }

    /**
     * Unlike getMessage, no cleaning is applied here, so the target name reaches callers exactly
     * as constructed.
     */
    @NotNull
    public String getTargetName() { return targetName; }
    @Nullable
    public String getMessage() { return MessageUtil.cleanBasic(message); }
}
