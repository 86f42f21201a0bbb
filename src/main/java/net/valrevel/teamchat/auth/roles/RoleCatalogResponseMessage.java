/*
 * Reply to a role catalogue request, tagged ROLE_CATALOG_RESPONSE. On success it carries a
 * role-set version, the role definitions and the permission catalogue. It also carries three facts
 * about the actor: its permission nodes, its weight and whether it holds the wildcard. The ok
 * factory fixes the message to "ok" and passes everything else through unchanged. The rejected
 * factory keeps only the reason and fills every other field with zero, false or an empty immutable
 * list.
 */
package net.valrevel.teamchat.auth.roles;

import java.util.List;

import net.valrevel.teamchat.api.roles.PermissionDefinition;
import net.valrevel.teamchat.api.roles.RoleDefinition;
import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * The full role list plus the backend's permission catalogue, and the actor's
 * own capabilities.
 */
public class RoleCatalogResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;
    /**
     * Identifies the role set that the lists belong to. The rejected factory sets this to 0, so
     * check isSuccess before treating the value as a real version.
     */
    private final int version;
    private final List<RoleDefinition> roles;
    private final List<PermissionDefinition> permissionCatalogue;
    private final List<String> actorNodes;
    private final int actorWeight;
    private final boolean actorWildcard;

    public RoleCatalogResponseMessage(boolean success, @NotNull String message, int version,
                                      @NotNull List<RoleDefinition> roles,
                                      @NotNull List<PermissionDefinition> permissionCatalogue,
                                      @NotNull List<String> actorNodes,
                                      int actorWeight, boolean actorWildcard) {
        super(MessageType.ROLE_CATALOG_RESPONSE);
        this.success = success;
        this.message = message;
        this.version = version;
        this.roles = roles;
        this.permissionCatalogue = permissionCatalogue;
        this.actorNodes = actorNodes;
        this.actorWeight = actorWeight;
        this.actorWildcard = actorWildcard;
    }

    /**
     * The parameter named catalogue fills the permissionCatalogue field. Arguments pass straight
     * through in the constructor's order, with actorNodes before actorWeight and actorWildcard, so
     * reordering either signature silently swaps the values.
     */
    public static RoleCatalogResponseMessage ok(int version, @NotNull List<RoleDefinition> roles,
                                                @NotNull List<PermissionDefinition> catalogue,
                                                @NotNull List<String> actorNodes,
                                                int actorWeight, boolean actorWildcard) {
        return new RoleCatalogResponseMessage(true, "ok", version, roles, catalogue,
                actorNodes, actorWeight, actorWildcard);
    }

    public static RoleCatalogResponseMessage rejected(@NotNull String reason) {
        // Every list is an immutable List.of(), the weight is 0 and the wildcard is false, so a
        // rejected reply reports no nodes, zero weight and no wildcard.
        return new RoleCatalogResponseMessage(false, reason, 0, List.of(), List.of(), List.of(), 0, false);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    public int getVersion() { return version; }

    @NotNull
    public List<RoleDefinition> getRoles() { return roles; }

    @NotNull
    public List<PermissionDefinition> getPermissionCatalogue() { return permissionCatalogue; }

    @NotNull
    public List<String> getActorNodes() { return actorNodes; }

    /** The actor's own position in the hierarchy. */
    public int getActorWeight() { return actorWeight; }

    /** Whether the actor holds the wildcard permission. */
    public boolean isActorWildcard() { return actorWildcard; }
}
