/*
 * Outcome reply that maps a session code back to a profile. resolved() gives success, the message
 * "resolved" and the profile id; rejected() gives failure, the reason as the message and a null
 * id.
 */
package net.valrevel.teamchat.auth.session;

import java.util.UUID;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Outcome of a session lookup; the profile id is set only on success.
 */
public class SessionResolveResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    /**
     * Null after rejected(), so a caller that reads getProfileId without first checking isSuccess
     * may get null.
     */
    @Nullable
    private final UUID profileId;

    /**
     * The public constructor does not enforce that an id is present on success; only resolved()
     * and rejected() keep the flag and the id consistent.
     */
    public SessionResolveResponseMessage(boolean success, @NotNull String message, @Nullable UUID profileId) {
        super(MessageType.SESSION_RESOLVE_RESPONSE);
        this.success = success;
        this.message = message;
        this.profileId = profileId;
    }

    public static SessionResolveResponseMessage resolved(@NotNull UUID profileId) {
        return new SessionResolveResponseMessage(true, "resolved", profileId);
    }

    public static SessionResolveResponseMessage rejected(@NotNull String reason) {
        return new SessionResolveResponseMessage(false, reason, null);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    @Nullable public UUID getProfileId() { return profileId; }
}
