/*
 * Immutable request carrying a Discord id and an optional tag, with its message type fixed to
 * CONNECT_LINK_ISSUE_REQUEST in the constructor.
 */
package net.valrevel.teamchat.auth.oauth;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Asks for a link/sign-in nonce for a Discord identity.
 */
public class ConnectLinkIssueRequestMessage extends BaseMessage {

    private final String discordId;
    /**
     * Only the tag may be null; the id is marked not-null.
     */
    private final @Nullable String discordTag;

    public ConnectLinkIssueRequestMessage(@NotNull String discordId, @Nullable String discordTag) {
        super(MessageType.CONNECT_LINK_ISSUE_REQUEST);
        this.discordId = discordId;
        this.discordTag = discordTag;
    }

    public @NotNull String getDiscordId() { return discordId; }
    public @Nullable String getDiscordTag() { return discordTag; }
}
