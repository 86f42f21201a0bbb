/*
 * Holds an admin lookup of account connections: the acting profile, plus an optional profile id
 * and an optional email to search by. All three values are set once and read back unchanged. Both
 * search keys may be null at the same time, and this class accepts that without complaint.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Looks up account connection details, either by {@code profileId} or by
 * {@code email}; both are optional.
 */
public class AdminConnectionsRequestMessage extends BaseMessage {

    private final UUID actorProfileId;
    @Nullable
    private final UUID profileId;
    @Nullable
    private final String email;

    public AdminConnectionsRequestMessage(@NotNull UUID actorProfileId,
                                          @Nullable UUID profileId,
                                          @Nullable String email) {
        super(MessageType.ADMIN_CONNECTIONS_REQUEST);
        this.actorProfileId = actorProfileId;
        this.profileId = profileId;
        this.email = email;
    }

    @NotNull public UUID getActorProfileId() { return actorProfileId; }
    @Nullable public UUID getProfileId() { return profileId; }
    @Nullable public String getEmail() { return email; }
}
