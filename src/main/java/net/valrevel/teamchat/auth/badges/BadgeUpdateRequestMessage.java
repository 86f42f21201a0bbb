/*
 * Immutable request message naming the acting profile, the target profile, a badge id and one of
 * four actions, tagged BADGE_UPDATE_REQUEST. The five-argument constructor delegates to the
 * six-argument one with active left null. Both paths therefore set the type and the fields in one
 * place.
 */
package net.valrevel.teamchat.auth.badges;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Request to change a badge on a target profile.
 *
 * <p>{@code actorProfileId} is the requester; {@code targetProfileId} is the
 * badged profile; {@code reason} is an optional note; {@code active} is optional
 * and null when not given.
 */
public class BadgeUpdateRequestMessage extends BaseMessage {
    /**
     * Lists the operations a request can ask for. The enum does not tie any other field, such as
     * active, to a particular action.
     */
    public enum Action { GRANT, REVOKE, ACTIVATE, DEACTIVATE }

    private final UUID actorProfileId;
    private final UUID targetProfileId;
    private final String badgeId;
    private final Action action;
    @Nullable
    private final String reason;
    /**
     * This is a boxed Boolean rather than a primitive, so it has three states: true, false, or
     * null when no value was given.
     */
    @Nullable
    private final Boolean active;

    public BadgeUpdateRequestMessage(@NotNull UUID actorProfileId, @NotNull UUID targetProfileId,
                                     @NotNull String badgeId, @NotNull Action action,
                                     @Nullable String reason) {
        // Passing null leaves active unset, and getActive then returns null.
        this(actorProfileId, targetProfileId, badgeId, action, reason, null);
    }

    public BadgeUpdateRequestMessage(@NotNull UUID actorProfileId, @NotNull UUID targetProfileId,
                                     @NotNull String badgeId, @NotNull Action action,
                                     @Nullable String reason, @Nullable Boolean active) {
        super(MessageType.BADGE_UPDATE_REQUEST);
        this.actorProfileId = actorProfileId;
        this.targetProfileId = targetProfileId;
        this.badgeId = badgeId;
        this.action = action;
        this.reason = reason;
        this.active = active;
    }

    public @NotNull UUID getActorProfileId() {
        return actorProfileId;
    }

    public @NotNull UUID getTargetProfileId() {
        return targetProfileId;
    }

    public @NotNull String getBadgeId() {
        return badgeId;
    }

    public @NotNull Action getAction() {
        return action;
    }

    @Nullable
    public String getReason() {
        return reason;
    }

    @Nullable
    public Boolean getActive() {
        return active;
    }
}
