/*
 * Asks to grant or revoke one role on a profile, recording both the acting profile and the target
 * so the two can differ.
 */
package net.valrevel.teamchat.auth.users;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class UserRoleSetRequestMessage extends BaseMessage {

    /**
     * Kept apart from profileId because the profile making the change need not be the one whose
     * role changes.
     */
    private final UUID actorProfileId;
    private final UUID profileId;
    private final String roleId;
    private final boolean granted;

    public UserRoleSetRequestMessage(@NotNull UUID actorProfileId, @NotNull UUID profileId, @NotNull String roleId) {
        // The three-argument form always grants; pass false to the four-argument form to request
        // the opposite.
        this(actorProfileId, profileId, roleId, true);
    }

    public UserRoleSetRequestMessage(@NotNull UUID actorProfileId, @NotNull UUID profileId, @NotNull String roleId, boolean granted) {
        super(MessageType.USER_ROLE_SET_REQUEST);
        this.actorProfileId = actorProfileId;
        this.profileId = profileId;
        this.roleId = roleId;
        this.granted = granted;
    }

    @NotNull
    public UUID getActorProfileId() {
        return actorProfileId;
    }

    @NotNull
    public UUID getProfileId() {
        return profileId;
    }

    @NotNull
    public String getRoleId() {
        return roleId;
    }

    public boolean isGranted() {
        return granted;
    }
}
