/*
 * Names the profile whose account is to be deleted, sent as a USER_DELETE_REQUEST message that
 * holds only the profile id.
 */
package net.valrevel.teamchat.auth.users;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class UserDeleteRequestMessage extends BaseMessage {

    private final UUID profileId;

    public UserDeleteRequestMessage(@NotNull UUID profileId) {
        super(MessageType.USER_DELETE_REQUEST);
        this.profileId = profileId;
    }

    public UUID getProfileId() {
        return profileId;
    }
}
