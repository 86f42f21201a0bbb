/*
 * Carries the code of a pending login and an approve flag, true to approve and false to deny, both
 * fixed at construction and read back unchanged.
 */
package net.valrevel.teamchat.auth.login;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Approves or denies the pending login identified by {@code code}.
 */
public class LoginConfirmRequestMessage extends BaseMessage {

    private final String code;
    private final boolean approve;

    public LoginConfirmRequestMessage(@NotNull String code, boolean approve) {
        super(MessageType.LOGIN_CONFIRM_REQUEST);
        this.code = code;
        this.approve = approve;
    }

    @NotNull public String getCode() { return code; }
    public boolean isApprove() { return approve; }
}
