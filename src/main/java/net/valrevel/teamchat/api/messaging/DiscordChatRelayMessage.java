/*
 * Carries one chat message posted on Discord, with the sender's Discord id, name and text, under
 * the DISCORD_CHAT_RELAY message type.
 */
package net.valrevel.teamchat.api.messaging;

import java.util.Objects;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * A chat message sent from Discord, to be relayed to the team {@code teamId}.
 */
public class DiscordChatRelayMessage extends BaseMessage {
    private final int teamId;
    private final String senderDiscordId;
    private final String senderName;
    private final String content;

    /**
     * Each string argument is checked for null and throws NullPointerException naming the field;
     * teamId is taken as given.
     */
    public DiscordChatRelayMessage(int teamId, @NotNull String senderDiscordId,
                                   @NotNull String senderName, @NotNull String content) {
        super(MessageType.DISCORD_CHAT_RELAY);
        this.teamId = teamId;
        this.senderDiscordId = Objects.requireNonNull(senderDiscordId, "senderDiscordId must not be null");
        this.senderName = Objects.requireNonNull(senderName, "senderName must not be null");
        this.content = Objects.requireNonNull(content, "content must not be null");
    }

    public int getTeamId() { return teamId; }
    public String getSenderDiscordId() { return senderDiscordId; }
    public String getSenderName() { return senderName; }
    public String getContent() { return content; }
}
