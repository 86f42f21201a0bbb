package net.valrevel.teamchat.api.roles;

import org.jetbrains.annotations.NotNull;

/**
 * One known permission node: an id and a human-readable description.
 *
 * <p>Roles grant these; a role whose {@code permissions} contain the node (or the
 * {@code "*"} wildcard) gets access to whatever the node unlocks.
 */
public record PermissionDefinition(@NotNull String id, @NotNull String description) {
}
