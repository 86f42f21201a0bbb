package net.valrevel.teamchat.auth.badges;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Response to a badge update request.
 *
 * <p>Carries only a status and a message; a rejected response carries the
 * reason as its message.
 */
public class BadgeUpdateResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;

    public BadgeUpdateResponseMessage(boolean success, @NotNull String message) {
        super(MessageType.BADGE_UPDATE_RESPONSE);
        this.success = success;
        this.message = message;
    }

    /**
     * The success text is supplied by the caller, unlike the fixed "ok" of the profile response.
     */
    public static BadgeUpdateResponseMessage ok(@NotNull String message) {
        return new BadgeUpdateResponseMessage(true, message);
    }

    /**
     * The reason becomes getMessage() and isSuccess() is false.
     */
    public static BadgeUpdateResponseMessage rejected(@NotNull String reason) {
        return new BadgeUpdateResponseMessage(false, reason);
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
