/*
 * Request to reply to a private message, holding only the text. The text is stored as given and
 * passed through MessageUtil.cleanBasic each time getMessage is called, which is marked nullable.
 */
package net.valrevel.teamchat.packets.client;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;
import net.valrevel.teamchat.utils.MessageUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PrivateMessageReplyRequestMessage extends BaseMessage {
    private final String message;

    public PrivateMessageReplyRequestMessage(@NotNull String message) {
        super(MessageType.PRIVATE_MESSAGE_REPLY_REQUEST);
        this.message = message;
    }

    @Nullable
    public String getMessage() { return MessageUtil.cleanBasic(message); }
}
