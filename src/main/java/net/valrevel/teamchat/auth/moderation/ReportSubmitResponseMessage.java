/*
 * Replies to a report submission with one of three outcomes built by the factories. ok() is a
 * success with a thank-you message. duplicate() is a failure with the duplicate flag set.
 * rejected() is a failure that carries the caller's reason with the flag clear. A client can tell
 * a duplicate from any other failure through isDuplicate(), without parsing the message.
 */
package net.valrevel.teamchat.auth.moderation;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class ReportSubmitResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    /** True when the request was rejected because the reporter already reported this. */
    private final boolean duplicate;

    public ReportSubmitResponseMessage(boolean success, @NotNull String message, boolean duplicate) {
        super(MessageType.REPORT_SUBMIT_RESPONSE);
        this.success = success;
        this.message = message;
        this.duplicate = duplicate;
    }

    public static ReportSubmitResponseMessage ok() {
        return new ReportSubmitResponseMessage(true, "Thanks — our staff will review this.", false);
    }

    public static ReportSubmitResponseMessage duplicate() {
        // A duplicate counts as a failure: isSuccess() is false and isDuplicate() is true. This
        // pair occurs only through this factory or a direct constructor call.
        return new ReportSubmitResponseMessage(false,
                "You've already reported this — staff will get to it.", true);
    }

    public static ReportSubmitResponseMessage rejected(@NotNull String reason) {
        return new ReportSubmitResponseMessage(false, reason, false);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    public boolean isDuplicate() { return duplicate; }
}
