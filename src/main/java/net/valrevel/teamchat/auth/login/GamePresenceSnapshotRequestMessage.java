/*
 * Immutable request carrying a map from profile UUID to PresenceCounts, tagged
 * GAME_PRESENCE_SNAPSHOT_REQUEST. The map is kept by reference and getLiveCounts returns it as it
 * is, so later changes made by the sender show through.
 */
package net.valrevel.teamchat.auth.login;

import java.util.Map;
import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class GamePresenceSnapshotRequestMessage extends BaseMessage {
    private final Map<UUID, PresenceCounts> liveCounts;

    public GamePresenceSnapshotRequestMessage(@NotNull Map<UUID, PresenceCounts> liveCounts) {
        super(MessageType.GAME_PRESENCE_SNAPSHOT_REQUEST);
        this.liveCounts = liveCounts;
    }

    public @NotNull Map<UUID, PresenceCounts> getLiveCounts() {
        return liveCounts;
    }
}
