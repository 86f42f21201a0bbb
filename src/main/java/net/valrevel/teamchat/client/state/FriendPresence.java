/*
 * Keeps the online-friend map as static state. A snapshot resets it, each update adds or removes
 * one friend, and callers query it by profile id.
 */
package net.valrevel.teamchat.client.state;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.valrevel.teamchat.packets.server.update.friends.FriendPresenceEntry;
import net.valrevel.teamchat.packets.server.update.friends.FriendPresenceSnapshotMessage;
import net.valrevel.teamchat.packets.server.update.friends.FriendPresenceUpdateMessage;

import org.jetbrains.annotations.NotNull;

/**
 * Store of currently-online friends, keyed by profile id with their
 * display name. Populated by presence snapshots and kept up to date
 * by presence updates.
 */
public class FriendPresence {
    private static final Map<UUID, String> onlineFriends = new HashMap<>();

    /**
     * Clearing first means any friend missing from the snapshot counts as offline. If a profile id
     * appears twice, the later entry's name wins.
     */
    public static void applySnapshot(@NotNull FriendPresenceSnapshotMessage message) {
        onlineFriends.clear();
        for (FriendPresenceEntry entry : message.getOnlineFriends()) {
            onlineFriends.put(entry.profileId(), entry.displayName());
        }
    }

    /**
     * An online update also refreshes the stored display name. An offline update for an id that is
     * not stored changes nothing.
     */
    public static void applyUpdate(@NotNull FriendPresenceUpdateMessage message) {
        FriendPresenceEntry friend = message.getFriend();
        if (message.isOnline()) {
            onlineFriends.put(friend.profileId(), friend.displayName());
        } else {
            onlineFriends.remove(friend.profileId());
        }
    }

    public static boolean isOnline(@NotNull UUID profileId) {
        return onlineFriends.containsKey(profileId);
    }

    /**
     * Returns the live map rather than a copy, so changes made by the caller alter the store.
     */
    public static @NotNull Map<UUID, String> getOnlineFriends() {
        return onlineFriends;
    }

    public static void clear() {
        onlineFriends.clear();
    }
}
