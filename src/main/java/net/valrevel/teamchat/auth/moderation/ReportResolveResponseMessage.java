/*
 * Replies to a resolve request with a success flag, a message, the number of reports resolved and
 * an optional batch id. ok() builds the message from the count. rejected() carries the caller's
 * reason, a count of 0 and no batch id.
 */
package net.valrevel.teamchat.auth.moderation;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReportResolveResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    private final int resolvedCount;
    /**
     * The factories leave this null only on rejected replies, because ok() takes a non-null id.
     */
    @Nullable private final String batchId;

    public ReportResolveResponseMessage(boolean success, @NotNull String message, int resolvedCount, @Nullable String batchId) {
        super(MessageType.REPORT_RESOLVE_RESPONSE);
        this.success = success;
        this.message = message;
        this.resolvedCount = resolvedCount;
        this.batchId = batchId;
    }

    public static ReportResolveResponseMessage ok(int count, @NotNull String batchId) {
        // Pluralises by count: 1 gives "1 report resolved", 3 gives "3 reports resolved" and 0
        // gives "0 reports resolved".
        return new ReportResolveResponseMessage(true,
                count + " report" + (count == 1 ? "" : "s") + " resolved", count, batchId);
    }

    public static ReportResolveResponseMessage rejected(@NotNull String reason) {
        return new ReportResolveResponseMessage(false, reason, 0, null);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    public int getResolvedCount() { return resolvedCount; }
    @Nullable public String getBatchId() { return batchId; }
}
