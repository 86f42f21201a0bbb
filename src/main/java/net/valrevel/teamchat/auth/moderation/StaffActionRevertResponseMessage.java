/*
 * Replies to a single revert with one of three outcomes built by the factories. ok() is a success
 * with the message "reverted". rejected() is a failure that carries the caller's reason.
 * supersededConflict() is a failure with the superseded flag set and a fixed explanation. A client
 * tells the conflict apart through isSuperseded().
 */
package net.valrevel.teamchat.auth.moderation;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class StaffActionRevertResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    /** True when the revert was refused because the target changed after the original action
     *  (the no-overwrite guard) — the client prompts for an explicit force revert. */
    private final boolean superseded;

    public StaffActionRevertResponseMessage(boolean success, @NotNull String message, boolean superseded) {
        super(MessageType.STAFF_ACTION_REVERT_RESPONSE);
        this.success = success;
        this.message = message;
        this.superseded = superseded;
    }

    public static StaffActionRevertResponseMessage ok() {
        return new StaffActionRevertResponseMessage(true, "reverted", false);
    }

    public static StaffActionRevertResponseMessage rejected(@NotNull String reason) {
        return new StaffActionRevertResponseMessage(false, reason, false);
    }

    public static StaffActionRevertResponseMessage supersededConflict() {
        // As with rejected(), success is false and only the flag differs, so isSuccess() alone
        // cannot tell the conflict from a plain refusal.
        return new StaffActionRevertResponseMessage(false,
                "This action has been superseded — the account changed since. Review it, "
                        + "then force the revert if you still want it.", true);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    public boolean isSuperseded() { return superseded; }
}
