/*
 * Immutable reply holding a list of GameSessionSummary records, tagged GAME_SESSION_LIST_RESPONSE.
 * The list is stored and returned by reference, and the message has no success flag or message
 * alongside it.
 */
package net.valrevel.teamchat.auth.login;

import java.util.List;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class GameSessionListResponseMessage extends BaseMessage {
    private final List<GameSessionSummary> sessions;
    public GameSessionListResponseMessage(@NotNull List<GameSessionSummary> sessions) { super(MessageType.GAME_SESSION_LIST_RESPONSE); this.sessions = sessions; }
    public @NotNull List<GameSessionSummary> getSessions() { return sessions; }
}
