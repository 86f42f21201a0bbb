package net.valrevel.teamchat.auth.badges;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Response to a badge visibility change request.
 *
 * <p>Carries only a status and a message; a rejected response carries the
 * reason as its message.
 */
public class BadgeVisibilityResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;

    /**
     * The public constructor accepts any pairing of flag and text. Only the factories tie success
     * to their meaning.
     */
    public BadgeVisibilityResponseMessage(boolean success, @NotNull String message) {
        super(MessageType.BADGE_VISIBILITY_RESPONSE);
        this.success = success;
        this.message = message;
    }

    /**
     * Nothing here fixes the success text; the caller chooses it.
     */
    public static BadgeVisibilityResponseMessage ok(@NotNull String message) {
        return new BadgeVisibilityResponseMessage(true, message);
    }

    /**
     * The reason is returned by getMessage() with isSuccess() false.
     */
    public static BadgeVisibilityResponseMessage rejected(@NotNull String reason) {
        return new BadgeVisibilityResponseMessage(false, reason);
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
