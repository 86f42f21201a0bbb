/*
 * Reply to a presence lookup, tagged PRESENCE_LOOKUP_RESPONSE, pairing an Outcome success flag and
 * message with a map from profile id to PresenceView. The ok factory fixes the message to "ok".
 * The rejected factory pairs the reason with an empty map, so getOnline returns a non-null map
 * from either factory.
 */
package net.valrevel.teamchat.auth.presence;

import java.util.Map;
import java.util.UUID;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/** The backend's presence snapshot for the requested accounts. */
public class PresenceLookupResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;
    private final Map<UUID, PresenceView> online;

    public PresenceLookupResponseMessage(boolean success, @NotNull String message,
                                         @NotNull Map<UUID, PresenceView> online) {
        super(MessageType.PRESENCE_LOOKUP_RESPONSE);
        this.success = success;
        this.message = message;
        this.online = online;
    }

    public static PresenceLookupResponseMessage ok(@NotNull Map<UUID, PresenceView> online) {
        return new PresenceLookupResponseMessage(true, "ok", online);
    }

    public static PresenceLookupResponseMessage rejected(@NotNull String reason) {
        // Map.of() is immutable, so code handling a rejected response must not try to add entries
        // to its map.
        return new PresenceLookupResponseMessage(false, reason, Map.of());
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }

    @NotNull
    public Map<UUID, PresenceView> getOnline() { return online; }
}
