/*
 * Request message, tagged ROLE_CATALOG_REQUEST, that carries only the profile id of the actor
 * asking for the catalogue; the id is stored as given.
 */
package net.valrevel.teamchat.auth.roles;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/** Ask the backend for the full role catalogue. */
public class RoleCatalogRequestMessage extends BaseMessage {

    private final UUID actorProfileId;

    public RoleCatalogRequestMessage(@NotNull UUID actorProfileId) {
        super(MessageType.ROLE_CATALOG_REQUEST);
        this.actorProfileId = actorProfileId;
    }

    @NotNull
    public UUID getActorProfileId() {
        return actorProfileId;
    }
}
