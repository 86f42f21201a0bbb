/*
 * Carries one team chat message with its sender, team and send time, plus the list of locations it
 * should be delivered to, under the TEAM_CHAT_RELAY message type. The text fields and sender id
 * are required, and the locations list is held as its own unmodifiable copy, so later changes to
 * the caller's list do not reach it.
 */
package net.valrevel.teamchat.api.messaging;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Relays a team chat message to the given locations.
 */
public class TeamChatRelayMessage extends BaseMessage {
    private final int teamId;
    private final String teamName;
    private final UUID senderProfileId;
    private final String senderName;
    private final String content;
    private final List<MessageLocation> locations;
    private final long timestampMs;

    public TeamChatRelayMessage(
            int teamId,
            @NotNull String teamName,
            @NotNull UUID senderProfileId,
            @NotNull String senderName,
            @NotNull String content,
            @NotNull List<MessageLocation> locations,
            long timestampMs
    ) {
        super(MessageType.TEAM_CHAT_RELAY);
        this.teamId = teamId;
        this.teamName = Objects.requireNonNull(teamName, "teamName must not be null");
        this.senderProfileId = Objects.requireNonNull(senderProfileId, "senderProfileId must not be null");
        this.senderName = Objects.requireNonNull(senderName, "senderName must not be null");
        this.content = Objects.requireNonNull(content, "content must not be null");
        // A null list becomes empty; List.copyOf throws NullPointerException if any element is
        // null.
        this.locations = locations == null ? List.of() : List.copyOf(locations);
        this.timestampMs = timestampMs;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public UUID getSenderProfileId() {
        return senderProfileId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getContent() {
        return content;
    }

    public List<MessageLocation> getLocations() {
        return locations;
    }

    public long getTimestampMs() {
        return timestampMs;
    }
}
