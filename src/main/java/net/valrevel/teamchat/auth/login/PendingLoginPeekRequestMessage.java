package net.valrevel.teamchat.auth.login;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Looks up which account a login code belongs to without acting on it.
 */
public class PendingLoginPeekRequestMessage extends BaseMessage {

    /**
     * A peek carries only the code, with no profile id, unlike a code submit.
     */
    private final String code;

    public PendingLoginPeekRequestMessage(@NotNull String code) {
        super(MessageType.PENDING_LOGIN_PEEK_REQUEST);
        this.code = code;
    }

    @NotNull public String getCode() { return code; }
}
