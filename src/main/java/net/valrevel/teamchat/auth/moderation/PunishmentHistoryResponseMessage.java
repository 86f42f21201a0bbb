/*
 * Returns one page of a profile's punishment history as Row records, with the total count, page
 * number and page size. A rejection carries the reason as its message, no rows, total 0, page 1
 * and page size 20, while ok always sets the message to "ok".
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.List;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PunishmentHistoryResponseMessage extends BaseMessage implements Outcome {
    /**
     * Each row keeps an actor profile id and name, and likewise a lifter id and name, all as
     * nullable strings rather than UUIDs. expiresAtMs and liftedAtMs are boxed and nullable,
     * unlike createdAtMs, which always has a value; type and status are required non-null strings.
     */
    public record Row(long id,
                      @NotNull String type,
                      @Nullable String reason,
                      @Nullable String actorProfileId,
                      @Nullable String actorName,
                      long createdAtMs,
                      @Nullable Long expiresAtMs,
                      @Nullable Long liftedAtMs,
                      @Nullable String liftedByProfileId,
                      @Nullable String liftedByName,
                      @NotNull String status) {}

    private final boolean success;
    private final String message;
    private final List<Row> rows;
    private final int total;
    private final int page;
    private final int pageSize;

    public PunishmentHistoryResponseMessage(boolean success,
                                            @NotNull String message,
                                            @NotNull List<Row> rows,
                                            int total,
                                            int page,
                                            int pageSize) {
        super(MessageType.PUNISHMENT_HISTORY_RESPONSE);
        this.success = success;
        this.message = message;
        this.rows = rows;
        this.total = total;
        this.page = page;
        this.pageSize = pageSize;
    }

    public static PunishmentHistoryResponseMessage ok(@NotNull List<Row> rows, int total, int page, int pageSize) {
        return new PunishmentHistoryResponseMessage(true, "ok", rows, total, page, pageSize);
    }

    public static PunishmentHistoryResponseMessage rejected(@NotNull String reason) {
        return new PunishmentHistoryResponseMessage(false, reason, List.of(), 0, 1, 20);
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @NotNull
    public List<Row> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
}
