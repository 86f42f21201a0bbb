/*
 * Immutable registration request: the constructor tags the base message with the website-register
 * type and stores email, password and display name as given, with no validation, and the getters
 * return them unchanged.
 */
package net.valrevel.teamchat.auth.account;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Website registration with email and password; the display name is optional. Answered by a {@link WebsiteRegisterResponseMessage}.
 */
public class WebsiteRegisterRequestMessage extends BaseMessage {
    private final String email;
    private final String password;
    /**
     * Null when the caller supplied no display name, so readers of getDisplayName must handle that
     * case.
     */
    @Nullable
    private final String displayName;

    public WebsiteRegisterRequestMessage(@NotNull String email, @NotNull String password, @Nullable String displayName) {
        super(MessageType.WEBSITE_REGISTER_REQUEST);
        this.email = email;
        this.password = password;
        this.displayName = displayName;
    }

    public @NotNull String getEmail() { return email; }
    public @NotNull String getPassword() { return password; }
    @Nullable public String getDisplayName() { return displayName; }
}
