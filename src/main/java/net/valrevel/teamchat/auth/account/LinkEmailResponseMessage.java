/*
 * Immutable reply, tagged LINK_EMAIL_RESPONSE, that reports through Outcome whether an email link
 * succeeded.
 */
package net.valrevel.teamchat.auth.account;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class LinkEmailResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;

    public LinkEmailResponseMessage(boolean success, @NotNull String message) {
        super(MessageType.LINK_EMAIL_RESPONSE);
        this.success = success;
        this.message = message;
    }

    public static LinkEmailResponseMessage linked() {
        // Success always carries this fixed text.
        return new LinkEmailResponseMessage(true, "Email linked.");
    }

    public static LinkEmailResponseMessage rejected(@NotNull String reason) {
        // Failure carries the caller's reason as its message, unchanged.
        return new LinkEmailResponseMessage(false, reason);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
}
