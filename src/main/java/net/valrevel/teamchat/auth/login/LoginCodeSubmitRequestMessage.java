package net.valrevel.teamchat.auth.login;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Submits a login code on behalf of a profile so the matching pending login
 * can be looked up.
 */
public class LoginCodeSubmitRequestMessage extends BaseMessage {

    private final UUID profileId;
    private final String code;

    /**
     * Stores both values as given, without checks; the code is always submitted together with a
     * profile.
     */
    public LoginCodeSubmitRequestMessage(@NotNull UUID profileId, @NotNull String code) {
        super(MessageType.LOGIN_CODE_SUBMIT_REQUEST);
        this.profileId = profileId;
        this.code = code;
    }

    @NotNull public UUID getProfileId() { return profileId; }
    @NotNull public String getCode() { return code; }
}
