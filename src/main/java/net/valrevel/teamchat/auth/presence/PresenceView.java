package net.valrevel.teamchat.auth.presence;

import net.valrevel.teamchat.api.utils.OnlineStatus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** One account's online status, optionally with the surface it is on. */
public record PresenceView(@NotNull OnlineStatus status, @Nullable PresenceSurface surface) {
}
