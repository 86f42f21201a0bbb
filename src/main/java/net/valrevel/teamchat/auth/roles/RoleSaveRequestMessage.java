/*
 * Request message, tagged ROLE_SAVE_REQUEST, carrying the acting profile and every field of a role
 * to create or update. These are the id, display name, weight, an optional colour, lists of
 * effects and permissions, and a string-to-string map of limits. The constructor stores each value
 * as given, with no copying or validation.
 */
package net.valrevel.teamchat.auth.roles;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Create or update a role. */
public class RoleSaveRequestMessage extends BaseMessage {

    private final UUID actorProfileId;
    private final String id;
    private final String displayName;
    private final int weight;
    @Nullable
    private final String color;
    /**
     * The constructor does not check these three collections, so they can hold null. Their getters
     * turn a null into an empty immutable List.of() or Map.of().
     */
    private final List<String> effects;
    private final List<String> permissions;
    private final Map<String, String> limits;

    public RoleSaveRequestMessage(@NotNull UUID actorProfileId, @NotNull String id,
                                  @NotNull String displayName, int weight, @Nullable String color,
                                  @NotNull List<String> effects, @NotNull List<String> permissions,
                                  @NotNull Map<String, String> limits) {
        super(MessageType.ROLE_SAVE_REQUEST);
        this.actorProfileId = actorProfileId;
        this.id = id;
        this.displayName = displayName;
        this.weight = weight;
        this.color = color;
        this.effects = effects;
        this.permissions = permissions;
        this.limits = limits;
    }

    @NotNull
    public UUID getActorProfileId() { return actorProfileId; }

    @NotNull
    public String getId() { return id; }

    @NotNull
    public String getDisplayName() { return displayName; }

    public int getWeight() { return weight; }

    @Nullable
    public String getColor() { return color; }

    @NotNull
    public List<String> getEffects() { return effects == null ? List.of() : effects; }

    @NotNull
    public List<String> getPermissions() { return permissions == null ? List.of() : permissions; }

    /**
     * For example, a request built with null limits returns an empty map here: callers can iterate
     * it without a null check but cannot add to it.
     */
    @NotNull
    public Map<String, String> getLimits() { return limits == null ? Map.of() : limits; }
}
