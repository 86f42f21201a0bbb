/*
 * Replies to a bulk revert with three counts (reverted, skipped and failed) and an optional batch
 * id. ok() builds a summary message from the counts. rejected() carries the caller's reason, with
 * all counts 0 and no batch id.
 */
package net.valrevel.teamchat.auth.moderation;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StaffActionBulkRevertResponseMessage extends BaseMessage implements Outcome {
    /**
     * ok() sets this to true even when failed is above 0, so callers read getFailed() to see
     * whether any revert failed.
     */
    private final boolean success;
    private final String message;
    private final int reverted;
    private final int skipped;
    private final int failed;
    /**
     * The factories leave this null only on rejected replies, because ok() takes a non-null id.
     */
    @Nullable private final String batchId;

    public StaffActionBulkRevertResponseMessage(boolean success, @NotNull String message, int reverted,
                                                int skipped, int failed, @Nullable String batchId) {
        super(MessageType.STAFF_ACTION_BULK_REVERT_RESPONSE);
        this.success = success;
        this.message = message;
        this.reverted = reverted;
        this.skipped = skipped;
        this.failed = failed;
        this.batchId = batchId;
    }

    public static StaffActionBulkRevertResponseMessage ok(int reverted, int skipped, int failed, @NotNull String batchId) {
        // For example, ok(5, 2, 1, id) gives the message "5 reverted, 2 skipped, 1 failed".
        return new StaffActionBulkRevertResponseMessage(true,
                reverted + " reverted, " + skipped + " skipped, " + failed + " failed",
                reverted, skipped, failed, batchId);
    }

    public static StaffActionBulkRevertResponseMessage rejected(@NotNull String reason) {
        return new StaffActionBulkRevertResponseMessage(false, reason, 0, 0, 0, null);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    public int getReverted() { return reverted; }
    public int getSkipped() { return skipped; }
    public int getFailed() { return failed; }
    @Nullable public String getBatchId() { return batchId; }
}
