/*
 * Asks for the social card of one target profile, optionally as seen by a viewer profile, as an
 * immutable SOCIAL_CARD_REQUEST message.
 */
package net.valrevel.teamchat.auth.social;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SocialCardRequestMessage extends BaseMessage {

    private final UUID targetProfileId;
    /**
     * Null asks for the card with no viewer; the constructor stores the value as passed, so null
     * stays null.
     */
    @Nullable
    private final UUID viewerProfileId;

    public SocialCardRequestMessage(@NotNull UUID targetProfileId, @Nullable UUID viewerProfileId) {
        super(MessageType.SOCIAL_CARD_REQUEST);
        this.targetProfileId = targetProfileId;
        this.viewerProfileId = viewerProfileId;
    }

    @NotNull
    public UUID getTargetProfileId() {
        return targetProfileId;
    }

    @Nullable
    public UUID getViewerProfileId() {
        return viewerProfileId;
    }
}
