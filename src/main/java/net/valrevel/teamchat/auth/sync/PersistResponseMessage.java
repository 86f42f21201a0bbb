package net.valrevel.teamchat.auth.sync;

import lombok.Getter;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reply to a persist request.
 *
 * <p>An applied reply carries {@code newVersion}. A version conflict carries
 * {@code currentVersion}. Every failure carries a {@code message} describing
 * the reason.
 */
@Getter
public class PersistResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;

    /**
     * Populated when the persist was applied. The version that was stored.
     */
    @Nullable
    private final Long newVersion;

    /**
     * Populated on a version conflict. The current latest version.
     */
    @Nullable
    private final Long currentVersion;

    public PersistResponseMessage(
            boolean success,
            @NotNull String message,
            @Nullable Long newVersion,
            @Nullable Long currentVersion
    ) {
        super(MessageType.PERSIST_RESPONSE);
        this.success = success;
        this.message = message;
        this.newVersion = newVersion;
        this.currentVersion = currentVersion;
    }

    /**
     * Success: newVersion holds the stored version and currentVersion stays null.
     */
    public static PersistResponseMessage applied(long newVersion) {
        return new PersistResponseMessage(true, "applied", newVersion, null);
    }

    /**
     * Failure with the fixed message "version_conflict"; currentVersion is the only version field
     * set.
     */
    public static PersistResponseMessage versionConflict(long currentVersion) {
        return new PersistResponseMessage(false, "version_conflict", null, currentVersion);
    }

    /**
     * Builds exactly the same shape as rejected, with both versions null, so only the reason text
     * tells an internal error from a rejection.
     */
    public static PersistResponseMessage internalError(@NotNull String reason) {
        return new PersistResponseMessage(false, reason, null, null);
    }

    public static PersistResponseMessage rejected(@NotNull String reason) {
        return new PersistResponseMessage(false, reason, null, null);
    }
}
