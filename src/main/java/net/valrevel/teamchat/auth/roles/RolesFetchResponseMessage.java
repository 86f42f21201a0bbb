package net.valrevel.teamchat.auth.roles;

import java.util.List;

import net.valrevel.teamchat.api.roles.RoleDefinition;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * The server's answer to a {@link RolesFetchRequestMessage}.
 *
 * <p>{@code upToDate} reports that the requester's version still matches; in that
 * case {@code roles} is empty. Otherwise {@code roles} carries the complete role
 * set and {@code version} its new identifier.
 */
public class RolesFetchResponseMessage extends BaseMessage {

    private final int version;
    private final boolean upToDate;
    private final List<RoleDefinition> roles;

    /**
     * Private, so only the two factories build it: upToDate true always comes with an empty list,
     * and false always with the supplied list.
     */
    private RolesFetchResponseMessage(int version, boolean upToDate, @NotNull List<RoleDefinition> roles) {
        super(MessageType.ROLES_FETCH_RESPONSE);
        this.version = version;
        this.upToDate = upToDate;
        this.roles = roles;
    }

    @NotNull
    public static RolesFetchResponseMessage upToDate(int version) {
        // An empty roles list here does not mean no roles exist; check isUpToDate before replacing
        // a cached set.
        return new RolesFetchResponseMessage(version, true, List.of());
    }

    @NotNull
    public static RolesFetchResponseMessage of(int version, @NotNull List<RoleDefinition> roles) {
        // An empty list still gives upToDate false, which describes a role set that really is
        // empty.
        return new RolesFetchResponseMessage(version, false, roles);
    }

    public int getVersion() { return version; }
    public boolean isUpToDate() { return upToDate; }

    @NotNull
    public List<RoleDefinition> getRoles() { return roles; }
}
