/*
 * Immutable request for one page of the staff activity feed, with its message type fixed to
 * STAFF_ACTIVITY_REQUEST through the base constructor. It carries the caller's profile id, four
 * nullable filter values and a page number, which the constructor normalises before storing. Each
 * field has a getter that returns it unchanged.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Requests one page of the staff activity feed.
 *
 * <p>All filters are optional. Page is 1-indexed; smaller values are clamped to 1.</p>
 */
public class StaffActivityRequestMessage extends BaseMessage {

    /**
     * Profile of whoever sends the request; marked not-null, unlike the four filter fields below.
     */
    private final UUID actorProfileId;
    private final @Nullable String filterActorId;
    private final @Nullable String filterSubjectId;
    private final @Nullable String filterActionType;
    /**
     * Boxed rather than primitive, so it can hold null as well as true or false.
     */
    private final @Nullable Boolean filterReverted;
    private final int page;

    public StaffActivityRequestMessage(@NotNull UUID actorProfileId,
                                       @Nullable String filterActorId,
                                       @Nullable String filterSubjectId,
                                       @Nullable String filterActionType,
                                       @Nullable Boolean filterReverted,
                                       int page) {
        super(MessageType.STAFF_ACTIVITY_REQUEST);
        this.actorProfileId = actorProfileId;
        this.filterActorId = filterActorId;
        this.filterSubjectId = filterSubjectId;
        this.filterActionType = filterActionType;
        this.filterReverted = filterReverted;
        // Because of this clamp getPage never returns less than 1: a requested page of 0 or -5 is
        // stored as 1, while 3 stays 3.
        this.page = Math.max(1, page);
    }

    public @NotNull UUID getActorProfileId() { return actorProfileId; }
    public @Nullable String getFilterActorId() { return filterActorId; }
    public @Nullable String getFilterSubjectId() { return filterSubjectId; }
    public @Nullable String getFilterActionType() { return filterActionType; }
    public @Nullable Boolean getFilterReverted() { return filterReverted; }
    public int getPage() { return page; }
}
