/*
 * Immutable record that pairs a friend's profile UUID with the display name shown for them.
 */
package net.valrevel.teamchat.packets.server.update.friends;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public record FriendPresenceEntry(@NotNull UUID profileId, @NotNull String displayName) {
}
