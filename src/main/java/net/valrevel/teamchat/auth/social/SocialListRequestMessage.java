package net.valrevel.teamchat.auth.social;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Pull a paginated list of friends / pending / blocked profile IDs for {@code targetProfileId}.
 */
public class SocialListRequestMessage extends BaseMessage {

    /**
     * Every kind is relative to targetProfileId, not to the viewer. For example, FOLLOWING lists
     * the profiles the target follows, even when someone else is asking.
     */
    public enum Kind {
        /** Accepted friends of target. */
        FRIENDS,
        /** Users following target. */
        FOLLOWERS,
        /** Users target follows. */
        FOLLOWING,
        /** Pending incoming requests to target. */
        INCOMING_REQUESTS,
        /** Pending outgoing requests from target. */
        OUTGOING_REQUESTS,
        /** Users blocked by target. */
        BLOCKED
    }

    private final Kind kind;
    private final UUID targetProfileId;
    /** Who is asking. */
    @Nullable
    private final UUID viewerProfileId;
    /** 1-based page index; values below 1 are clamped to 1. */
    private final int page;

    /**
     * Kind and target are stored unchecked, and the viewer may be null.
     */
    public SocialListRequestMessage(@NotNull Kind kind, @NotNull UUID targetProfileId,
                                    @Nullable UUID viewerProfileId, int page) {
        super(MessageType.SOCIAL_LIST_REQUEST);
        this.kind = kind;
        this.targetProfileId = targetProfileId;
        this.viewerProfileId = viewerProfileId;
        // getPage therefore never returns less than 1. For example, page 0 or -3 is stored as 1.
        this.page = Math.max(1, page);
    }

    @NotNull public Kind getKind() { return kind; }
    @NotNull public UUID getTargetProfileId() { return targetProfileId; }
    @Nullable public UUID getViewerProfileId() { return viewerProfileId; }
    public int getPage() { return page; }
}
