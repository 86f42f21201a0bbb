/*
 * Reply to a status request, implementing Outcome with a success flag, a message and an optional
 * status report. ok() sets success to true with the fixed message "ok" and stores the report;
 * rejected() sets success to false, uses the reason as the message and leaves the report null.
 */
package net.valrevel.teamchat.auth.session;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;
import net.valrevel.teamchat.status.StatusReport;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A service's status report, set only on success.
 */
public class ServiceStatusResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    /**
     * Null after rejected(), so callers should test isSuccess or test for null before reading
     * getReport.
     */
    @Nullable
    private final StatusReport report;

    /**
     * The constructor does not tie the report to the flag; only the factories pair them.
     */
    public ServiceStatusResponseMessage(boolean success, @NotNull String message, @Nullable StatusReport report) {
        super(MessageType.SERVICE_STATUS_RESPONSE);
        this.success = success;
        this.message = message;
        this.report = report;
    }

    public static ServiceStatusResponseMessage ok(@NotNull StatusReport report) {
        return new ServiceStatusResponseMessage(true, "ok", report);
    }

    public static ServiceStatusResponseMessage rejected(@NotNull String reason) {
        return new ServiceStatusResponseMessage(false, reason, null);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    @Nullable public StatusReport getReport() { return report; }
}
