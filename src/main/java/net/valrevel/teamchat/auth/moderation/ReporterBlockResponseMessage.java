/*
 * Replies to a block request with a success flag, a message and the resulting blocked state. ok()
 * picks the message from the flag: true gives "Reporting disabled for this user." and false gives
 * "Reporting re-enabled."
 */
package net.valrevel.teamchat.auth.moderation;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class ReporterBlockResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    private final boolean blocked;

    public ReporterBlockResponseMessage(boolean success, @NotNull String message, boolean blocked) {
        super(MessageType.REPORTER_BLOCK_RESPONSE);
        this.success = success;
        this.message = message;
        this.blocked = blocked;
    }

    public static ReporterBlockResponseMessage ok(boolean blocked) {
        return new ReporterBlockResponseMessage(true,
                blocked ? "Reporting disabled for this user." : "Reporting re-enabled.", blocked);
    }

    public static ReporterBlockResponseMessage rejected(@NotNull String reason) {
        // Sets blocked to false, which says nothing about the target's real state, so callers
        // check isSuccess() before trusting isBlocked().
        return new ReporterBlockResponseMessage(false, reason, false);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    public boolean isBlocked() { return blocked; }
}
