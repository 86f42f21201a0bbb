/*
 * Reports the result of an admin account action as only a success flag and a message. Unlike most
 * replies in this package, the ok factory takes its message from the caller instead of fixing it
 * to "ok", so the success text is chosen per call. The rejected factory stores the reason instead.
 */
package net.valrevel.teamchat.auth.moderation;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class AdminAccountActionResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;

    public AdminAccountActionResponseMessage(boolean success, @NotNull String message) {
        super(MessageType.ADMIN_ACCOUNT_ACTION_RESPONSE);
        this.success = success;
        this.message = message;
    }

    public static AdminAccountActionResponseMessage ok(@NotNull String message) {
        return new AdminAccountActionResponseMessage(true, message);
    }

    public static AdminAccountActionResponseMessage rejected(@NotNull String reason) {
        return new AdminAccountActionResponseMessage(false, reason);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
}
