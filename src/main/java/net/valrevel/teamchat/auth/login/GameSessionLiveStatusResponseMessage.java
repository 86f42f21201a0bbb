/*
 * Immutable reply wrapping a single PresenceCounts value, tagged
 * GAME_SESSION_LIVE_STATUS_RESPONSE, with no success flag or message. The counts are kept and
 * returned by reference.
 */
package net.valrevel.teamchat.auth.login;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class GameSessionLiveStatusResponseMessage extends BaseMessage {
    private final PresenceCounts counts;
    public GameSessionLiveStatusResponseMessage(@NotNull PresenceCounts counts) { super(MessageType.GAME_SESSION_LIVE_STATUS_RESPONSE); this.counts = counts; }
    public @NotNull PresenceCounts getCounts() { return counts; }
}
