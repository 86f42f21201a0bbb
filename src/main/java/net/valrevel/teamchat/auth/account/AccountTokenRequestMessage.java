package net.valrevel.teamchat.auth.account;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Asks the brain to mint an account token for the given Teamchat profile.
 *
 * @see AccountTokenResponseMessage
 */
public class AccountTokenRequestMessage extends BaseMessage {
    /** The Teamchat account to mint a token for. */
    private final UUID profileId;

    /**
     * Carries only the profile id. The token itself comes back in AccountTokenResponseMessage.
     */
    public AccountTokenRequestMessage(@NotNull UUID profileId) {
        super(MessageType.ACCOUNT_TOKEN_REQUEST);
        this.profileId = profileId;
    }

    /** The account id to mint a token for. */
    public @NotNull UUID getProfileId() { return profileId; }
}
