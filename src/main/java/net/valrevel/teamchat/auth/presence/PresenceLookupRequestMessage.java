/*
 * Request message, tagged PRESENCE_LOOKUP_REQUEST, naming a viewer profile and the profiles whose
 * presence it wants. Both values are stored as given, with no copy or null check, and are read
 * back through the two getters.
 */
package net.valrevel.teamchat.auth.presence;

import java.util.List;
import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/** Ask the backend which of these accounts are online, on which surface. */
public class PresenceLookupRequestMessage extends BaseMessage {

    private final UUID viewerProfileId;
    /**
     * Order and duplicates stay exactly as the caller supplied them.
     */
    private final List<UUID> targetProfileIds;

    public PresenceLookupRequestMessage(@NotNull UUID viewerProfileId, @NotNull List<UUID> targetProfileIds) {
        super(MessageType.PRESENCE_LOOKUP_REQUEST);
        this.viewerProfileId = viewerProfileId;
        this.targetProfileIds = targetProfileIds;
    }

    @NotNull
    public UUID getViewerProfileId() { return viewerProfileId; }

    @NotNull
    public List<UUID> getTargetProfileIds() { return targetProfileIds; }
}
