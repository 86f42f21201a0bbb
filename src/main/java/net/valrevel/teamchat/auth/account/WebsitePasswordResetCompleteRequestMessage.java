package net.valrevel.teamchat.auth.account;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Completes a password reset with the token from the reset link and the new password. Answered by a {@link WebsitePasswordResetCompleteResponseMessage}.
 */
public class WebsitePasswordResetCompleteRequestMessage extends BaseMessage {
    private final String resetToken;
    private final String newPassword;

    public WebsitePasswordResetCompleteRequestMessage(@NotNull String resetToken, @NotNull String newPassword) {
        super(MessageType.WEBSITE_PASSWORD_RESET_COMPLETE_REQUEST);
        this.resetToken = resetToken;
        this.newPassword = newPassword;
    }

    public @NotNull String getResetToken() { return resetToken; }
    public @NotNull String getNewPassword() { return newPassword; }
}
