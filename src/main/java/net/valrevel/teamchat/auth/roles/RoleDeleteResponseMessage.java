/*
 * Reply to a role delete, tagged ROLE_DELETE_RESPONSE, holding an Outcome success flag and message
 * plus a role-set version. The ok factory takes its message from the caller rather than fixing it
 * to "ok", and rejected uses the reason as the message.
 */
package net.valrevel.teamchat.auth.roles;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/** The backend's answer to a role delete: the new role-set version on success. */
public class RoleDeleteResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;
    private final int version;

    public RoleDeleteResponseMessage(boolean success, @NotNull String message, int version) {
        super(MessageType.ROLE_DELETE_RESPONSE);
        this.success = success;
        this.message = message;
        this.version = version;
    }

    public static RoleDeleteResponseMessage ok(@NotNull String message, int version) {
        return new RoleDeleteResponseMessage(true, message, version);
    }

    public static RoleDeleteResponseMessage rejected(@NotNull String reason) {
        // A failure sets the version to 0, so read getVersion only after isSuccess returns true.
        return new RoleDeleteResponseMessage(false, reason, 0);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    public int getVersion() { return version; }
}
