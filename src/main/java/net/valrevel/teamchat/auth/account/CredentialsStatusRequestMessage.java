package net.valrevel.teamchat.auth.account;

import java.util.Objects;
import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/** Asks the brain for a read-only credentials status snapshot for a profile. */
public class CredentialsStatusRequestMessage extends BaseMessage {
    private final UUID profileId;

    /**
     * @param profileId the subject whose credential status is being read
     */
    public CredentialsStatusRequestMessage(@NotNull UUID profileId) {
        super(MessageType.CREDENTIALS_STATUS_REQUEST);
        // A null id fails right here with NullPointerException, while the other request messages
        // store their ids without a check.
        this.profileId = Objects.requireNonNull(profileId, "profileId must not be null");
    }

    /** @return the subject profile id */
    public UUID getProfileId() { return profileId; }
}
