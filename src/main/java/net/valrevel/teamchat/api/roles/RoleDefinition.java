package net.valrevel.teamchat.api.roles;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A single role from {@code roles.yml}.
 *
 * @param id          stable identifier, e.g. {@code "member"}.
 * @param name        internal name.
 * @param displayName human-readable name shown in UI.
 * @param weight      ordering number — higher wins when comparing two roles' ranks.
 * @param color       optional accent color.
 * @param effects     free-form effect flags.
 * @param permissions literal permission node ids granted; may contain {@code "*"}.
 * @param extras      {@code key -> value} pairs, e.g. numeric {@code limit.*} overrides.
 */
public record RoleDefinition(
        @NotNull String id,
        @NotNull String name,
        @NotNull String displayName,
        int weight,
        @Nullable String color,
        @NotNull List<String> effects,
        @NotNull List<String> permissions,
        @NotNull Map<String, String> extras) {

    /**
     * These copies are immutable, so later changes to the caller's collections never reach the
     * record. They also mean null lists, null elements, or null map keys or values are rejected
     * here.
     */
    public RoleDefinition {
        effects = List.copyOf(effects);
        permissions = List.copyOf(permissions);
        extras = Map.copyOf(extras);
    }

    /**
     * Matching is exact string equality. Only the bare "*" is a wildcard; an entry like "player.*"
     * matches nothing but itself.
     */
    public boolean hasPermission(@NotNull String permission) {
        return permissions.contains("*") || permissions.contains(permission);
    }
}
