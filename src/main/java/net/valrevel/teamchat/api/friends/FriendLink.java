/*
 * An immutable friend entry whose copy methods each change one field and keep the others.
 */
package net.valrevel.teamchat.api.friends;

import java.util.UUID;

import net.valrevel.teamchat.api.utils.OnlineStatus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public record FriendLink(@NotNull UUID profileId, @Nullable String alias, @NotNull OnlineStatus status, long addedAtMs, long version) {

    public static FriendLink of(@NotNull UUID profileId, @Nullable String alias) {
        // New links start OFFLINE at version 0, timestamped with the current time.
        return new FriendLink(profileId, alias, OnlineStatus.OFFLINE, System.currentTimeMillis(), 0);
    }

    public FriendLink withStatus(@NotNull OnlineStatus status) {
        return new FriendLink(profileId, alias, status, addedAtMs, version);
    }

    public FriendLink withAlias(@Nullable String alias) {
        return new FriendLink(profileId, alias, status, addedAtMs, version);
    }

    public FriendLink withVersion(long version) {
        return new FriendLink(profileId, alias, status, addedAtMs, version);
    }
}
