package net.valrevel.teamchat.auth.account;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Asks the brain to disable an account, on behalf of {@code actorProfileId}.
 *
 * @see AccountDisableResponseMessage
 */
public class AccountDisableRequestMessage extends BaseMessage {
    /** The actor's profile id. */
    private final UUID actorProfileId;

    /**
     * Only the actor's id is carried. The message has no separate target-account field.
     */
    public AccountDisableRequestMessage(@NotNull UUID actorProfileId) {
        super(MessageType.ACCOUNT_DISABLE_REQUEST);
        this.actorProfileId = actorProfileId;
    }

    /** The actor's profile id. */
    public @NotNull UUID getActorProfileId() { return actorProfileId; }
}
