/*
 * Records one link from a profile to an account on an external platform, stamped with the time it
 * was created. Every factory sets linkedAtMs to the current time; only the four-argument of fills
 * in email and label, the others leave them null.
 */
package net.valrevel.teamchat.api.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public record PlatformConnection(
        @NotNull Platform platform,
        @NotNull String externalId,
        long linkedAtMs,
        @Nullable String email,
        @Nullable String label
) {
    public static PlatformConnection discord(@NotNull String discordId) {
        return new PlatformConnection(Platform.DISCORD, discordId, System.currentTimeMillis(), null, null);
    }

    public static PlatformConnection google(@NotNull String googleUserId) {
        return new PlatformConnection(Platform.GOOGLE, googleUserId, System.currentTimeMillis(), null, null);
    }

    public static PlatformConnection of(@NotNull Platform platform, @NotNull String externalId) {
        return new PlatformConnection(platform, externalId, System.currentTimeMillis(), null, null);
    }

    public static PlatformConnection of(
            @NotNull Platform platform,
            @NotNull String externalId,
            @Nullable String email,
            @Nullable String label
    ) {
        return new PlatformConnection(platform, externalId, System.currentTimeMillis(), email, label);
    }
}
