package net.valrevel.teamchat.auth.moderation;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Account-management action taken by an actor on an account. All actions
 * share one request/response pair; {@code action} selects the operation and
 * {@code value} carries its argument, if any.
 */
public class AdminAccountActionRequestMessage extends BaseMessage {

    /**
     * value is not checked against the action here, so any action may arrive with or without one.
     */
    public enum Action {
        SET_EMAIL,       // value = new email
        SEND_RESET,
        REENABLE,
        UNLINK
    }

    /**
     * actorProfileId is who performs the action; profileId is the account it is performed on.
     */
    private final UUID actorProfileId;
    private final UUID profileId;
    private final Action action;
    @Nullable
    private final String value;

    public AdminAccountActionRequestMessage(@NotNull UUID actorProfileId, @NotNull UUID profileId,
                                            @NotNull Action action, @Nullable String value) {
        super(MessageType.ADMIN_ACCOUNT_ACTION_REQUEST);
        this.actorProfileId = actorProfileId;
        this.profileId = profileId;
        this.action = action;
        this.value = value;
    }

    @NotNull public UUID getActorProfileId() { return actorProfileId; }
    @NotNull public UUID getProfileId() { return profileId; }
    @NotNull public Action getAction() { return action; }
    @Nullable public String getValue() { return value; }
}
