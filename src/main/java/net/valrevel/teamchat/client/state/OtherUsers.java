/*
 * Caches public profiles of other users by id as static state, driven by OtherUsersUpdateMessage
 * actions. ADD inserts or overwrites profiles, REMOVE deletes them by id, and UPDATE only
 * refreshes ids already present. OTHER_PROFILES is the only field handled.
 */
package net.valrevel.teamchat.client.state;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.valrevel.teamchat.api.profile.PublicProfile;
import net.valrevel.teamchat.packets.server.update.otherusers.OtherUsersUpdateField;
import net.valrevel.teamchat.packets.server.update.otherusers.OtherUsersUpdateMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OtherUsers {
    private static final Map<UUID, PublicProfile> otherUsers = new HashMap<>();

    public static void applyUpdate(OtherUsersUpdateMessage message) {
        switch (message.getAction()) {
            case UPDATE -> actionUpdate(message);
            case ADD -> actionAdd(message);
            case REMOVE -> actionRemove(message);
        }
    }

    /**
     * Because updateProfile skips unknown ids, an UPDATE can never add a user; new users arrive
     * only through ADD.
     */
    private static void actionUpdate(OtherUsersUpdateMessage message) {
        for (OtherUsersUpdateField field : message.getFields()) {
            switch (field) {
                case OTHER_PROFILES -> updateAllProfiles(message.getOtherProfilesMap());
            }
        }
    }

    private static void actionAdd(OtherUsersUpdateMessage message) {
        for (OtherUsersUpdateField field : message.getFields()) {
            switch (field) {
                case OTHER_PROFILES -> otherUsers.putAll(message.getOtherProfilesMap());
            }
        }
    }

    /**
     * Removal reads the ids from getOtherIds, not from the profiles map used by ADD and UPDATE.
     */
    private static void actionRemove(OtherUsersUpdateMessage message) {
        for (OtherUsersUpdateField field : message.getFields()) {
            switch (field) {
                case OTHER_PROFILES -> {
                    for (UUID id : message.getOtherIds()) {
                        otherUsers.remove(id);
                    }
                }
            }
        }
    }

    public static void updateAllProfiles(@NotNull Map<UUID, PublicProfile> updates) {
        updates.forEach(OtherUsers::updateProfile);
    }

    /**
     * For example, an id that is not in the map is ignored, so the map does not grow here.
     */
    public static void updateProfile(@NotNull UUID id, @NotNull PublicProfile profile) {
        if (!otherUsers.containsKey(id)) return;
        otherUsers.put(id, profile);
    }

    public static @Nullable PublicProfile getProfile(@NotNull UUID profileId) {
        return otherUsers.get(profileId);
    }

    /**
     * Falls back to the id's string form when the profile is missing or has a null display name,
     * so the result is never null.
     */
    public static String getUserName(@NotNull UUID profileId) {
        PublicProfile profile = otherUsers.get(profileId);
        return profile != null && profile.displayName() != null ? profile.displayName() : profileId.toString();
    }

    /**
     * Returns the live map rather than a copy.
     */
    public static Map<UUID, PublicProfile> getOtherUsers() {
        return otherUsers;
    }
}
