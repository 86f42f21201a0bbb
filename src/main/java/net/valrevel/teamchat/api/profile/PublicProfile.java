/*
 * Exposes only a profile's id and display name, leaving out its links, bio, language and version.
 */
package net.valrevel.teamchat.api.profile;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public record PublicProfile(
        @NotNull UUID id,
        @Nullable String displayName
) {
    public static PublicProfile from(@NotNull Profile profile) {
        return new PublicProfile(profile.id(), profile.displayName());
    }
}
