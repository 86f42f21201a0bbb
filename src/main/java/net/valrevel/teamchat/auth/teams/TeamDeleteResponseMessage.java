/*
 * Reports whether a team deletion went through, as an Outcome with a success flag and a message.
 * deleted gives success with the fixed message "deleted"; rejected gives failure with the caller's
 * reason as the message text.
 */
package net.valrevel.teamchat.auth.teams;

import lombok.Getter;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@Getter
public class TeamDeleteResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;

    public TeamDeleteResponseMessage(boolean success, @NotNull String message) {
        super(MessageType.TEAM_DELETE_RESPONSE);
        this.success = success;
        this.message = message;
    }

    public static TeamDeleteResponseMessage deleted() {
        return new TeamDeleteResponseMessage(true, "deleted");
    }

    public static TeamDeleteResponseMessage rejected(@NotNull String reason) {
        return new TeamDeleteResponseMessage(false, reason);
    }
}
