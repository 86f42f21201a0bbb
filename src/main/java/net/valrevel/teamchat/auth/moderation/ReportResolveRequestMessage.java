/*
 * Asks to resolve a batch of reports, named by id, on behalf of the actor profile, applying one
 * resolution string and an optional note. The constructor tags the message as
 * REPORT_RESOLVE_REQUEST and stores every value unchecked.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.List;
import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReportResolveRequestMessage extends BaseMessage {
    private final UUID actorProfileId;
    /**
     * Every id in the list gets the same resolution and note. The list is kept as passed, so an
     * empty list or repeated ids reach the handler unchanged.
     */
    private final List<Long> reportIds;
    private final String resolution;
    @Nullable private final String note;

    public ReportResolveRequestMessage(@NotNull UUID actorProfileId, @NotNull List<Long> reportIds,
                                       @NotNull String resolution, @Nullable String note) {
        super(MessageType.REPORT_RESOLVE_REQUEST);
        this.actorProfileId = actorProfileId;
        this.reportIds = reportIds;
        this.resolution = resolution;
        this.note = note;
    }

    @NotNull public UUID getActorProfileId() { return actorProfileId; }
    @NotNull public List<Long> getReportIds() { return reportIds; }
    @NotNull public String getResolution() { return resolution; }
    @Nullable public String getNote() { return note; }
}
