/*
 * Reports whether a team label was saved, as an Outcome with a success flag and message, plus the
 * label when it succeeded.
 */
package net.valrevel.teamchat.auth.users;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UserTeamLabelResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;
    @Nullable private final String label;

    public UserTeamLabelResponseMessage(boolean success, @NotNull String message, @Nullable String label) {
        super(MessageType.USER_TEAM_LABEL_RESPONSE);
        this.success = success;
        this.message = message;
        this.label = label;
    }

    public static UserTeamLabelResponseMessage ok(@NotNull String label) {
        // Success has the fixed message "saved" and echoes the label that was applied.
        return new UserTeamLabelResponseMessage(true, "saved", label);
    }

    public static UserTeamLabelResponseMessage rejected(@NotNull String reason) {
        // Rejection carries the reason as the message and leaves the label null.
        return new UserTeamLabelResponseMessage(false, reason, null);
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /** Applied label, or null when rejected. */
    @Nullable
    public String getLabel() {
        return label;
    }
}
