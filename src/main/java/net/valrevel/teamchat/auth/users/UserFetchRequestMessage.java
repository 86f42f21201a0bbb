/*
 * Asks for user records by profile id, by display name, or both; either key list may be empty.
 */
package net.valrevel.teamchat.auth.users;

import java.util.List;
import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UserFetchRequestMessage extends BaseMessage {

    // Lookup by profile id.
    private final List<UUID> profileIds;

    // Lookup by account display name. Null/empty when not searching by name.
    @Nullable
    private final List<String> displayNames;

    public UserFetchRequestMessage(@NotNull List<UUID> profileIds) {
        // A profile-id-only lookup leaves the name list null, which getDisplayNames reports as
        // empty.
        this(profileIds, null);
    }

    public UserFetchRequestMessage(@NotNull List<UUID> profileIds, @Nullable List<String> displayNames) {
        super(MessageType.USER_FETCH_REQUEST);
        this.profileIds = profileIds;
        this.displayNames = displayNames;
    }

    /** Convenience for a name-only lookup (no profile-id keys). */
    public static UserFetchRequestMessage byName(@NotNull String displayName) {
        // The id list is empty, not null, so only the single name acts as a key.
        return new UserFetchRequestMessage(List.of(), List.of(displayName));
    }

    public List<UUID> getProfileIds() {
        return profileIds;
    }

    @NotNull
    public List<String> getDisplayNames() {
        // Maps a null name list to an empty immutable list so callers can iterate without a null
        // check.
        return displayNames == null ? List.of() : displayNames;
    }
}
