/*
 * Carries a profile's social card as an immutable SOCIAL_CARD_RESPONSE message: friend, follower
 * and following counts plus memberSinceMs, and optionally the relationship between that profile
 * and a viewer. Three factories cover the cases. counts fills only the aggregates and sets
 * hasViewer false, withViewer also sets hasViewer true and passes the relationship values through,
 * and rejected zeroes everything and carries the reason. Both counts and withViewer set the
 * message to "ok". Readers should check isSuccess first and read the relationship getters only
 * when hasViewer returns true.
 */
package net.valrevel.teamchat.auth.social;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class SocialCardResponseMessage extends BaseMessage {
    /**
     * rejected sets this to false and zeroes every count, so zero counts on a failed card say
     * nothing about the profile.
     */
    private final boolean success;

    /** Human-readable error when success=false. */
    private final String message;

    // Aggregate stats.
    private final int friendCount;
    private final int followerCount;
    private final int followingCount;
    private final long memberSinceMs;

    // Viewer-relationship fields — only meaningful when hasViewer is true.
    private final boolean hasViewer;
    private final boolean isFriend;
    /**
     * counts and rejected both supply NONE, and withViewer takes a NotNull argument, so cards
     * built by the factories hold a value here.
     */
    private final RequestState requestState;
    private final boolean viewerFollowsTarget;
    private final boolean targetFollowsViewer;
    private final boolean viewerBlockedTarget;
    private final boolean targetBlockedViewer;

    /**
     * Direction of a still-pending friend request between viewer and target, from the viewer's
     * side.
     */
    public enum RequestState {
        /** No pending request in either direction. */
        NONE,
        /** Target sent the viewer a request that is still pending. */
        INCOMING,
        /** Viewer sent the target a request that is still pending. */
        OUTGOING
    }

    /**
     * Takes every field by position, and the last seven values all describe the viewer
     * relationship, with four adjacent booleans that are easy to misorder; the factories fill them
     * in a fixed order.
     */
    public SocialCardResponseMessage(boolean success, @NotNull String message,
                              int friendCount, int followerCount, int followingCount,
                              long memberSinceMs,
                              boolean hasViewer, boolean isFriend, @NotNull RequestState requestState,
                              boolean viewerFollowsTarget, boolean targetFollowsViewer,
                              boolean viewerBlockedTarget, boolean targetBlockedViewer) {
        super(MessageType.SOCIAL_CARD_RESPONSE);
        this.success = success;
        this.message = message;
        this.friendCount = friendCount;
        this.followerCount = followerCount;
        this.followingCount = followingCount;
        this.memberSinceMs = memberSinceMs;
        this.hasViewer = hasViewer;
        this.isFriend = isFriend;
        this.requestState = requestState;
        this.viewerFollowsTarget = viewerFollowsTarget;
        this.targetFollowsViewer = targetFollowsViewer;
        this.viewerBlockedTarget = viewerBlockedTarget;
        this.targetBlockedViewer = targetBlockedViewer;
    }

    /**
     * Target-only card; for example, counts(3, 10, 7, t) gives success true, message ok, the three
     * counts and t, hasViewer false, isFriend false, RequestState NONE and all four follow and
     * block flags false.
     */
    public static SocialCardResponseMessage counts(int friends, int followers, int following, long memberSinceMs) {
        return new SocialCardResponseMessage(true, "ok", friends, followers, following, memberSinceMs,
                false, false, RequestState.NONE, false, false, false, false);
    }

    /**
     * Viewer-aware card; hasViewer is forced true, and the remaining arguments pass through in the
     * same order as the constructor's relationship parameters.
     */
    public static SocialCardResponseMessage withViewer(int friends, int followers, int following, long memberSinceMs,
                                                boolean isFriend, @NotNull RequestState requestState,
                                                boolean viewerFollowsTarget, boolean targetFollowsViewer,
                                                boolean viewerBlockedTarget, boolean targetBlockedViewer) {
        return new SocialCardResponseMessage(true, "ok", friends, followers, following, memberSinceMs,
                true, isFriend, requestState, viewerFollowsTarget, targetFollowsViewer, viewerBlockedTarget, targetBlockedViewer);
    }

    /**
     * Failed card: success false, the reason as message, every count and memberSinceMs 0,
     * hasViewer false and RequestState NONE.
     */
    public static SocialCardResponseMessage rejected(@NotNull String reason) {
        return new SocialCardResponseMessage(false, reason, 0, 0, 0, 0L,
                false, false, RequestState.NONE, false, false, false, false);
    }

    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
    public int getFriendCount() { return friendCount; }
    public int getFollowerCount() { return followerCount; }
    public int getFollowingCount() { return followingCount; }
    public long getMemberSinceMs() { return memberSinceMs; }
    /**
     * Gate for the six getters below; when it is false, those getters return the defaults false
     * and NONE set by counts and rejected.
     */
    public boolean hasViewer() { return hasViewer; }
    public boolean isFriend() { return isFriend; }
    @NotNull public RequestState getRequestState() { return requestState; }
    public boolean viewerFollowsTarget() { return viewerFollowsTarget; }
    public boolean targetFollowsViewer() { return targetFollowsViewer; }
    public boolean viewerBlockedTarget() { return viewerBlockedTarget; }
    public boolean targetBlockedViewer() { return targetBlockedViewer; }
}
