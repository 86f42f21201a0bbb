/*
 * Wraps text under MessageType.UNKNOWN_TYPE; getMessage returns it unchanged, with no MessageUtil
 * cleaning, unlike PrivateMessageSendRequestMessage.getMessage.
 */
package net.valrevel.teamchat.packets.client;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class UnknownMessage extends BaseMessage {
    private final String message;
    public UnknownMessage(@NotNull String message) {
        super(MessageType.UNKNOWN_TYPE);
        this.message = message;
    }

    public String getMessage() { return message; }
}
