/*
 * Carries a guest moderation command from an acting profile as one of four actions, with an
 * optional IP address and reason. The constructor stores every argument as given and passes
 * GUEST_CONTROL_REQUEST to the base class as the message type.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GuestControlRequestMessage extends BaseMessage {
    public enum Action {
        ENABLE_GUESTS,
        DISABLE_GUESTS,
        BAN_IP,
        UNBAN_IP
    }

    private final UUID actorProfileId;
    private final Action action;
    /**
     * Null is accepted for every action; the constructor does not require an address for the IP
     * actions.
     */
    @Nullable
    private final String ip;
    /**
     * Optional free text, stored as given, including null.
     */
    @Nullable
    private final String reason;

    public GuestControlRequestMessage(@NotNull UUID actorProfileId,
                                      @NotNull Action action,
                                      @Nullable String ip,
                                      @Nullable String reason) {
        super(MessageType.GUEST_CONTROL_REQUEST);
        this.actorProfileId = actorProfileId;
        this.action = action;
        this.ip = ip;
        this.reason = reason;
    }

    @NotNull
    public UUID getActorProfileId() {
        return actorProfileId;
    }

    @NotNull
    public Action getAction() {
        return action;
    }

    @Nullable
    public String getIp() {
        return ip;
    }

    @Nullable
    public String getReason() {
        return reason;
    }
}
