package net.valrevel.teamchat.auth.login;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * In-game self-logout: the client sends its raw session code and asks to be
 * signed out of that session. The request carries no profile id.
 */
public class GameSessionSelfRevokeRequestMessage extends BaseMessage {
    /**
     * The raw code is stored and returned exactly as given, with no hashing or masking here.
     */
    private final String rawSessionCode;

    public GameSessionSelfRevokeRequestMessage(@NotNull String rawSessionCode) {
        super(MessageType.GAME_SESSION_SELF_REVOKE_REQUEST);
        this.rawSessionCode = rawSessionCode;
    }

    public @NotNull String getRawSessionCode() { return rawSessionCode; }
}
