/*
 * Reply to a role save, tagged ROLE_SAVE_RESPONSE, holding an Outcome success flag and message
 * plus the role-set version. The ok factory takes its message from the caller, and rejected uses
 * the reason as the message.
 */
package net.valrevel.teamchat.auth.roles;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/** The backend's answer to a role save: the new role-set version on success. */
public class RoleSaveResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;
    private final int version;

    public RoleSaveResponseMessage(boolean success, @NotNull String message, int version) {
        super(MessageType.ROLE_SAVE_RESPONSE);
        this.success = success;
        this.message = message;
        this.version = version;
    }

    public static RoleSaveResponseMessage ok(@NotNull String message, int version) {
        return new RoleSaveResponseMessage(true, message, version);
    }

    public static RoleSaveResponseMessage rejected(@NotNull String reason) {
        // A rejected reply carries version 0, so callers should check isSuccess before using
        // getVersion as the new role-set version.
        return new RoleSaveResponseMessage(false, reason, 0);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    public int getVersion() { return version; }
}
