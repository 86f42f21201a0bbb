package net.valrevel.teamchat.auth.badges;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Request for a profile's badges.
 *
 * <p>{@code actorProfileId} is the requester and may be null;
 * {@code targetProfileId} is the profile whose badges are being read.
 */
public class BadgeProfileRequestMessage extends BaseMessage {
    @Nullable
    private final UUID actorProfileId;
    private final UUID targetProfileId;

    /**
     * Only the annotations mark the nullability. No check runs here, so a null target is stored as
     * given, while a null actor is allowed.
     */
    public BadgeProfileRequestMessage(@Nullable UUID actorProfileId, @NotNull UUID targetProfileId) {
        super(MessageType.BADGE_PROFILE_REQUEST);
        this.actorProfileId = actorProfileId;
        this.targetProfileId = targetProfileId;
    }

    @Nullable
    public UUID getActorProfileId() {
        return actorProfileId;
    }

    public @NotNull UUID getTargetProfileId() {
        return targetProfileId;
    }
}
