/*
 * Builds a RolesRegistry from a small fixed catalogue and checks how it resolves permissions,
 * ranks roles by weight, reads numeric limits from extras, and accepts a replacement catalogue
 * only under a newer version. The last test covers RoleDefinition's own permission check and the
 * Permissions catalogue.
 */
package net.valrevel.teamchat.api.roles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.Set;

import org.junit.jupiter.api.Test;

class RolesRegistryTest {

    private static RoleDefinition role(String id, int weight, List<String> nodes, Map<String, String> extras) {
        // The id also fills the second field, and the upper-cased id becomes the display name,
        // which is why defaultRole reads "MEMBER" below.
        return new RoleDefinition(id, id, id.toUpperCase(), weight, null, List.of(), nodes, extras);
    }

    /**
     * mod lists PLAYER_MUTE twice to show that duplicates collapse, odd carries a non-numeric
     * limit, admin's limit has spaces around it, and admin's lone node is the "*" wildcard.
     */
    private static final List<RoleDefinition> CATALOGUE = List.of(
            role("member", 0, List.of(Permissions.TEAM_CREATE), Map.of()),
            role("mod", 50, List.of(Permissions.CHAT_MODERATE, Permissions.PLAYER_MUTE, Permissions.PLAYER_MUTE),
                    Map.of("limit.teams", "3")),
            role("odd", 10, List.of(), Map.of("limit.teams", "abc")),
            role("admin", 100, List.of("*"), Map.of("limit.teams", " 10 ")));

    @Test
    void registryResolvesPermissionsRanksAndLimits() {
        RolesRegistry roles = RolesRegistry.of(1, CATALOGUE);

        assertEquals(Set.of(Permissions.CHAT_MODERATE, Permissions.PLAYER_MUTE), roles.effectivePermissions("mod"));
        // An unknown role id yields an empty set rather than an error.
        assertEquals(Set.of(), roles.effectivePermissions("ghost"));
        assertTrue(roles.hasPermission("admin", Permissions.PANEL_CONSOLE), "wildcard grants everything");
        // One role in the list holding the node is enough; unknown ids in the list are simply
        // ignored.
        assertTrue(roles.hasPermission(List.of("member", "mod"), Permissions.PLAYER_MUTE));
        assertFalse(roles.hasPermission(List.of("member", "ghost"), Permissions.PLAYER_MUTE));

        assertEquals("admin", roles.highestRole(List.of("mod", "admin", "ghost")));
        // With only unknown ids, highestRole falls back to the default role.
        assertEquals("member", roles.highestRole(List.of("ghost")));
        assertEquals(Set.of(Permissions.TEAM_CREATE, Permissions.CHAT_MODERATE, Permissions.PLAYER_MUTE),
                roles.unionNodes(List.of("member", "mod")));
        // When admin's wildcard is present the union is just "*", not "*" plus member's node.
        assertEquals(Set.of("*"), roles.unionNodes(List.of("member", "admin")));

        // The key "teams" is looked up as "limit.teams"; admin's " 10 " is read as 10 despite the
        // spaces, and odd's "abc" is skipped.
        assertEquals(OptionalInt.of(10), roles.resolveLimit(List.of("mod", "odd", "admin"), "teams"));
        assertEquals(OptionalInt.of(3), roles.resolveLimit(List.of("mod", "odd"), "teams"));
        // No role carries a readable limit here, so the result is empty rather than zero.
        assertEquals(OptionalInt.empty(), roles.resolveLimit(List.of("member", "odd", "ghost"), "teams"));

        assertTrue(roles.isAtLeast("admin", "mod"));
        assertFalse(roles.isAtLeast("mod", "admin"));
        // An unknown role counts as at least member.
        assertTrue(roles.isAtLeast("ghost", "member"));
        assertEquals("MEMBER", roles.defaultRole().displayName());
        // An empty registry still returns a default role, built with the display name "Member".
        assertEquals("Member", RolesRegistry.empty().defaultRole().displayName(), "synthesised when missing");
    }

    @Test
    void replaceTakesOnlyANewerVersion() {
        RolesRegistry roles = RolesRegistry.of(2, CATALOGUE);
        // Versions 2 and 1 are not newer than 2, so both calls are ignored and the four roles
        // remain.
        roles.replace(2, List.of());
        roles.replace(1, List.of());
        assertEquals(4, roles.all().size());
        // A newer version replaces the whole catalogue: admin disappears, and of the two mod
        // entries the later one, weighing 60, is kept.
        roles.replace(3, List.of(role("mod", 5, List.of(), Map.of()), role("mod", 60, List.of("x"), Map.of())));
        assertEquals(3, roles.version());
        assertEquals(60, roles.weightOf("mod"), "the later duplicate id wins");
        assertEquals(Set.of(), roles.effectivePermissions("admin"));
    }

    @Test
    void roleDefinitionAndPermissionCatalogue() {
        RoleDefinition helper = role("helper", 5, List.of("player.*", Permissions.PLAYER_MUTE), Map.of());
        assertTrue(helper.hasPermission(Permissions.PLAYER_MUTE));
        // "player.*" is matched only literally, so it grants PLAYER_BAN nothing.
        assertFalse(helper.hasPermission(Permissions.PLAYER_BAN), "only the bare * is a wildcard");
        assertTrue(role("root", 1, List.of("*"), Map.of()).hasPermission("anything"));

        List<String> listed = Permissions.all().stream().map(PermissionDefinition::id).toList();
        // Comparing the list size with its set size proves that no node id repeats; all() is also
        // unmodifiable.
        assertEquals(listed.size(), Set.copyOf(listed).size(), "each node listed once");
        assertTrue(listed.containsAll(List.of(Permissions.CHAT_MODERATE, Permissions.TEAM_CREATE, Permissions.CONNECTIONS_VIEW)));
        assertThrows(UnsupportedOperationException.class, () -> Permissions.all().clear());
    }
}
