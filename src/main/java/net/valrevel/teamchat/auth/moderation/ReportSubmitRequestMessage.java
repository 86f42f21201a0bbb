/*
 * Carries one user's report against a subject: the reporter, the subject's kind and id, which
 * field of the subject is reported, a reason category and optional free text. The public constant
 * sets list the accepted field names for players and teams and the accepted reason categories. The
 * constructor does not check values against those sets and stores all of them as given, so the
 * sets are there for other code to check against.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.Set;
import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReportSubmitRequestMessage extends BaseMessage {

    /** Allowed subject_field values per subject kind. */
    public static final Set<String> PLAYER_FIELDS = Set.of("NAME", "BIO", "AVATAR", "BEHAVIOR", "OTHER");
    /**
     * Team fields carry a TEAM_ prefix, and only "OTHER" appears in both field sets. Set.of makes
     * the sets immutable, and contains() matches exactly, so "name" is not found where "NAME" is.
     */
    public static final Set<String> TEAM_FIELDS = Set.of("TEAM_NAME", "TEAM_DESCRIPTION", "TEAM_ICON", "TEAM_BANNER", "OTHER");

    /** Allowed reason_category values. */
    public static final Set<String> REASON_CATEGORIES = Set.of(
            "HATE_OR_HARASSMENT", "SEXUAL_CONTENT", "VIOLENCE_OR_THREATS",
            "IMPERSONATION", "SPAM_OR_ADVERTISING", "PERSONAL_INFO",
            "INAPPROPRIATE_GENERAL", "OTHER"
    );

    private final UUID reporterId;
    private final String subjectKind;
    private final String subjectId;
    private final String subjectField;
    private final String reasonCategory;
    /**
     * Free text that may be null. It is stored unchanged, with no length or content check here.
     */
    @Nullable private final String customReason;

    public ReportSubmitRequestMessage(@NotNull UUID reporterId, @NotNull String subjectKind,
                                      @NotNull String subjectId, @NotNull String subjectField,
                                      @NotNull String reasonCategory, @Nullable String customReason) {
        super(MessageType.REPORT_SUBMIT_REQUEST);
        this.reporterId = reporterId;
        this.subjectKind = subjectKind;
        this.subjectId = subjectId;
        this.subjectField = subjectField;
        this.reasonCategory = reasonCategory;
        this.customReason = customReason;
    }

    @NotNull public UUID getReporterId() { return reporterId; }
    @NotNull public String getSubjectKind() { return subjectKind; }
    @NotNull public String getSubjectId() { return subjectId; }
    @NotNull public String getSubjectField() { return subjectField; }
    @NotNull public String getReasonCategory() { return reasonCategory; }
    @Nullable public String getCustomReason() { return customReason; }
}
