/*
 * Request message, tagged ROLE_DELETE_REQUEST, naming the acting profile and the string id of the
 * role to remove. Both values are stored as given, without copies or null checks, and are read
 * back through their getters.
 */
package net.valrevel.teamchat.auth.roles;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/** Delete a role. */
public class RoleDeleteRequestMessage extends BaseMessage {

    private final UUID actorProfileId;
    private final String roleId;

    public RoleDeleteRequestMessage(@NotNull UUID actorProfileId, @NotNull String roleId) {
        super(MessageType.ROLE_DELETE_REQUEST);
        this.actorProfileId = actorProfileId;
        this.roleId = roleId;
    }

    @NotNull
    public UUID getActorProfileId() { return actorProfileId; }

    @NotNull
    public String getRoleId() { return roleId; }
}
