/*
 * Immutable outcome of the in-game self-logout, tagged GAME_SESSION_SELF_REVOKE_RESPONSE. It holds
 * only a success flag and a message.
 */
package net.valrevel.teamchat.auth.login;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class GameSessionSelfRevokeResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;

    public GameSessionSelfRevokeResponseMessage(boolean success, @NotNull String message) {
        super(MessageType.GAME_SESSION_SELF_REVOKE_RESPONSE);
        this.success = success;
        this.message = message;
    }

    /**
     * Unlike the profile revoke response, success here carries no count, and the message is always
     * "revoked".
     */
    public static GameSessionSelfRevokeResponseMessage ok() {
        return new GameSessionSelfRevokeResponseMessage(true, "revoked");
    }

    public static GameSessionSelfRevokeResponseMessage rejected(@NotNull String reason) {
        // The reason becomes the message, so callers read it through getMessage once isSuccess
        // returns false.
        return new GameSessionSelfRevokeResponseMessage(false, reason);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
}
