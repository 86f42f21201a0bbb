/*
 * Carries one profile command from an acting profile against a target profile: who acts, who is
 * affected, which of eleven actions to apply, and an optional text argument. All four fields are
 * final and set once in the constructor, so an instance cannot change after creation. The
 * constructor passes ADMIN_USER_PROFILE_REQUEST to the base class as the message type.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdminUserProfileRequestMessage extends BaseMessage {
    public enum Action {
        SET_NAME,
        CLEAR_NAME,
        RANDOM_NAME,
        SET_BIO,
        CLEAR_BIO,
        LOCK_NAME,
        UNLOCK_NAME,
        LOCK_BIO,
        UNLOCK_BIO,
        LOCK_TEAM_CREATE,
        UNLOCK_TEAM_CREATE
    }

    private final UUID actorProfileId;
    private final UUID targetProfileId;
    private final Action action;
    /**
     * May be null for any action; the constructor does not check it against the chosen action.
     */
    @Nullable
    private final String value;

    public AdminUserProfileRequestMessage(@NotNull UUID actorProfileId,
                                          @NotNull UUID targetProfileId,
                                          @NotNull Action action,
                                          @Nullable String value) {
        super(MessageType.ADMIN_USER_PROFILE_REQUEST);
        this.actorProfileId = actorProfileId;
        this.targetProfileId = targetProfileId;
        this.action = action;
        this.value = value;
    }

    @NotNull
    public UUID getActorProfileId() {
        return actorProfileId;
    }

    @NotNull
    public UUID getTargetProfileId() {
        return targetProfileId;
    }

    @NotNull
    public Action getAction() {
        return action;
    }

    @Nullable
    public String getValue() {
        return value;
    }
}
