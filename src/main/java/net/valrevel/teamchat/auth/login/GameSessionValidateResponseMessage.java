/*
 * Immutable outcome of session validation, tagged GAME_SESSION_VALIDATE_RESPONSE. The valid
 * factory attaches the UserData, with message "valid" and reason 0. The invalid factory drops the
 * user and derives its message from DisconnectionReasons.messageKey for the given code. So when a
 * response is built through invalid, its message always matches its numeric reason.
 */
package net.valrevel.teamchat.auth.login;

import net.valrevel.teamchat.api.users.UserData;
import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;
import net.valrevel.teamchat.server.DisconnectionReasons;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GameSessionValidateResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    @Nullable
    private final UserData user;
    /**
     * This is 0 when built through valid, and for invalid it holds whatever code the caller
     * passed. The public constructor accepts any pairing.
     */
    private final int disconnectReason;

    public GameSessionValidateResponseMessage(boolean success, @NotNull String message, @Nullable UserData user, int disconnectReason) {
        super(MessageType.GAME_SESSION_VALIDATE_RESPONSE);
        this.success = success;
        this.message = message;
        this.user = user;
        this.disconnectReason = disconnectReason;
    }

    public static GameSessionValidateResponseMessage valid(@NotNull UserData user) {
        return new GameSessionValidateResponseMessage(true, "valid", user, 0);
    }

    public static GameSessionValidateResponseMessage invalid(int disconnectReason) {
        // The user is null here, so consumers must check isSuccess, or check for null, before
        // using getUser.
        return new GameSessionValidateResponseMessage(false, DisconnectionReasons.messageKey(disconnectReason), null, disconnectReason);
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public @Nullable UserData getUser() {
        return user;
    }

    public int getDisconnectReason() {
        return disconnectReason;
    }
}
