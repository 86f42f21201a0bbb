package net.valrevel.teamchat.auth.account;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Asks the brain to set (or change) this account's password.
 *
 * @see AccountSetPasswordResponseMessage
 */
public class AccountSetPasswordRequestMessage extends BaseMessage {
    /** The Teamchat account whose password is being set. */
    private final UUID profileId;
    /** The email to bind the password to, or null. */
    @Nullable
    private final String email;
    /** Cleartext password. */
    private final String password;

    /**
     * email may be null. The password is kept as given, in cleartext, for as long as this message
     * exists.
     */
    public AccountSetPasswordRequestMessage(@NotNull UUID profileId, @Nullable String email, @NotNull String password) {
        super(MessageType.ACCOUNT_SET_PASSWORD_REQUEST);
        this.profileId = profileId;
        this.email = email;
        // Nothing checks the password's length or content here.
        this.password = password;
    }

    /** The account id to set the password on. */
    public @NotNull UUID getProfileId() { return profileId; }
    /** The email to bind the password to, or null. */
    public @Nullable String getEmail() { return email; }
    /** The cleartext password. */
    public @NotNull String getPassword() { return password; }
}
