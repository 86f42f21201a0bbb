/*
 * Immutable request pairing one profile UUID with its PresenceCounts, tagged
 * GAME_PRESENCE_UPDATE_REQUEST. The snapshot request carries counts for many profiles in one map,
 * while this request carries the counts of a single profile.
 */
package net.valrevel.teamchat.auth.login;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class GamePresenceUpdateRequestMessage extends BaseMessage {
    private final UUID profileId;
    private final PresenceCounts counts;
    public GamePresenceUpdateRequestMessage(@NotNull UUID profileId, @NotNull PresenceCounts counts) {
        super(MessageType.GAME_PRESENCE_UPDATE_REQUEST); this.profileId = profileId; this.counts = counts;
    }
    public @NotNull UUID getProfileId() { return profileId; }
    public @NotNull PresenceCounts getCounts() { return counts; }
}
