/*
 * Asks for the detail of one report subject, named by kind and id, and for which page of its
 * reports to show, on behalf of the actor profile. The constructor tags the message as
 * REPORT_SUBJECT_REQUEST and clamps the page number to at least 1.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class ReportSubjectRequestMessage extends BaseMessage {
    private final UUID actorProfileId;
    private final String subjectKind;
    private final String subjectId;
    private final int page;

    public ReportSubjectRequestMessage(@NotNull UUID actorProfileId, @NotNull String subjectKind,
                                       @NotNull String subjectId, int page) {
        super(MessageType.REPORT_SUBJECT_REQUEST);
        this.actorProfileId = actorProfileId;
        this.subjectKind = subjectKind;
        this.subjectId = subjectId;
        // Same clamp as the queue request: a page of 0 or below becomes 1, and 2 stays 2.
        this.page = Math.max(1, page);
    }

    @NotNull public UUID getActorProfileId() { return actorProfileId; }
    @NotNull public String getSubjectKind() { return subjectKind; }
    @NotNull public String getSubjectId() { return subjectId; }
    public int getPage() { return page; }
}
