/*
 * Reports the result of a guest control command as a success flag and a message. The ok and
 * rejected factories differ only in the flag, so the message field holds either the confirmation
 * text or the rejection reason, and isSuccess is the only way to tell them apart.
 */
package net.valrevel.teamchat.auth.moderation;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class GuestControlResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;

    public GuestControlResponseMessage(boolean success, @NotNull String message) {
        super(MessageType.GUEST_CONTROL_RESPONSE);
        this.success = success;
        this.message = message;
    }

    public static GuestControlResponseMessage ok(@NotNull String message) {
        return new GuestControlResponseMessage(true, message);
    }

    public static GuestControlResponseMessage rejected(@NotNull String reason) {
        return new GuestControlResponseMessage(false, reason);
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
