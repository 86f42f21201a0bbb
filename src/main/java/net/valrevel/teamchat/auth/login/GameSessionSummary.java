package net.valrevel.teamchat.auth.login;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Read-model for one game session of a profile, for display.
 *
 * <p>Carries no session code or token.
 */
public record GameSessionSummary(@NotNull String id,
                                 @NotNull GameSessionOrigin origin,
                                 @Nullable String gameType,
                                 @Nullable String modVersion,
                                 long createdAtMs,
                                 long lastSeenAtMs,
                                 @Nullable String ip) {
}
