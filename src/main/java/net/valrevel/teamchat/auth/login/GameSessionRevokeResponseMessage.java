/*
 * Immutable outcome of a revoke request, tagged GAME_SESSION_REVOKE_RESPONSE, reporting success, a
 * message and how many sessions were revoked.
 */
package net.valrevel.teamchat.auth.login;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class GameSessionRevokeResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    private final int revoked;

    public GameSessionRevokeResponseMessage(boolean success, @NotNull String message, int revoked) {
        super(MessageType.GAME_SESSION_REVOKE_RESPONSE);
        this.success = success; this.message = message; this.revoked = revoked;
    }

    /**
     * The message is fixed to "revoked" and the count is passed through unchanged, so ok(0) is a
     * success that revoked nothing.
     */
    public static GameSessionRevokeResponseMessage ok(int revoked) {
        return new GameSessionRevokeResponseMessage(true, "revoked", revoked);
    }

    public static GameSessionRevokeResponseMessage rejected(@NotNull String reason) {
        // A rejection reports zero revoked, so getRevoked alone cannot distinguish a failure from
        // a success that revoked nothing. Check isSuccess first.
        return new GameSessionRevokeResponseMessage(false, reason, 0);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    public int getRevoked() { return revoked; }
}
