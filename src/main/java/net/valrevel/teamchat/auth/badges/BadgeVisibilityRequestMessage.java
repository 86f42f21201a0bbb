/*
 * Immutable request message asking to set one badge's visibility, tagged BADGE_VISIBILITY_REQUEST.
 * Unlike the update request, it carries no target profile id, only the actor's id and the badge
 * id.
 */
package net.valrevel.teamchat.auth.badges;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Request to set a badge's visibility.
 *
 * <p>{@code actorProfileId} is the requester; {@code visible} is the desired state.
 */
public class BadgeVisibilityRequestMessage extends BaseMessage {
    private final UUID actorProfileId;
    private final String badgeId;
    /**
     * This is a primitive boolean, so a visibility value is always present, unlike the nullable
     * active flag in the update request.
     */
    private final boolean visible;

    public BadgeVisibilityRequestMessage(@NotNull UUID actorProfileId, @NotNull String badgeId, boolean visible) {
        super(MessageType.BADGE_VISIBILITY_REQUEST);
        this.actorProfileId = actorProfileId;
        this.badgeId = badgeId;
        this.visible = visible;
    }

    public @NotNull UUID getActorProfileId() {
        return actorProfileId;
    }

    public @NotNull String getBadgeId() {
        return badgeId;
    }

    public boolean isVisible() {
        return visible;
    }
}
