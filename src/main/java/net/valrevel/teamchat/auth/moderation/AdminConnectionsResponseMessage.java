/*
 * Answers a connections lookup in one of two shapes: a single Detail for one account, or a list of
 * Match entries for several candidates. The ofDetail factory sets the detail with an empty match
 * list. The ofMatches factory sets the list and leaves the detail null. The rejected factory marks
 * failure and sets neither. Readers should test getDetail for null first and then fall back to
 * getMatches.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.List;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdminConnectionsResponseMessage extends BaseMessage implements Outcome {

    /**
     * Identity and linked-login details of a single account. {@link #email}
     * and the Discord / Google addresses are null when not set.
     */
    public record Detail(
            @NotNull String profileId,
            @NotNull String displayName,
            @Nullable String email,
            boolean hasDiscord,
            boolean hasGoogle,
            boolean hasPassword,
            @NotNull String state,
            @Nullable String discordEmail,
            @Nullable String googleEmail) {}

    /** An account matching the lookup. */
    public record Match(
            @NotNull String profileId,
            @NotNull String displayName,
            @Nullable String email) {}

    private final boolean success;
    private final String message;
    @Nullable private final Detail detail;
    /**
     * The factories fill empty results with List.of(), which is immutable, so callers must copy
     * the list before changing it.
     */
    private final List<Match> matches;

    public AdminConnectionsResponseMessage(boolean success,
                                           @NotNull String message,
                                           @Nullable Detail detail,
                                           @NotNull List<Match> matches) {
        super(MessageType.ADMIN_CONNECTIONS_RESPONSE);
        this.success = success;
        this.message = message;
        this.detail = detail;
        this.matches = matches;
    }

    public static AdminConnectionsResponseMessage ofDetail(@NotNull Detail detail) {
        return new AdminConnectionsResponseMessage(true, "ok", detail, List.of());
    }

    public static AdminConnectionsResponseMessage ofMatches(@NotNull List<Match> matches) {
        // A null detail here is how a reader tells a list of candidates apart from a
        // single-account result.
        return new AdminConnectionsResponseMessage(true, "ok", null, matches);
    }

    public static AdminConnectionsResponseMessage rejected(@NotNull String reason) {
        return new AdminConnectionsResponseMessage(false, reason, null, List.of());
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    @Nullable public Detail getDetail() { return detail; }
    @NotNull public List<Match> getMatches() { return matches; }
}
