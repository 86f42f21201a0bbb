package net.valrevel.teamchat.api.roles;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import net.valrevel.teamchat.TeamChatAPI;

import org.jetbrains.annotations.NotNull;

/**
 * Thread-safe in-memory snapshot of the role catalogue. Replaced atomically; readers see
 * either the previous or the new snapshot, never a partial mix — all derived views
 * (effective permissions per role) are precomputed inside the snapshot.
 */
public class RolesRegistry {

    /** Fallback role id when none of the supplied roles outranks it. */
    public static final String DEFAULT_ROLE_ID = "member";

    /**
     * Each method reads the snapshot anew, so a loop that resolves several role ids in turn may
     * see a replace happen partway through.
     */
    private final AtomicReference<State> state;

    private RolesRegistry(int version, @NotNull List<RoleDefinition> roles) {
        this.state = new AtomicReference<>(new State(version, index(roles)));
    }

    public static @NotNull RolesRegistry of(int version, @NotNull List<RoleDefinition> roles) {
        return new RolesRegistry(version, roles);
    }

    public static @NotNull RolesRegistry empty() {
        return new RolesRegistry(0, List.of());
    }

    public int version() {
        return state.get().version;
    }

    public List<RoleDefinition> all() {
        return List.copyOf(state.get().byId.values());
    }

    public Optional<RoleDefinition> byId(@NotNull String id) {
        return Optional.ofNullable(state.get().byId.get(id));
    }

    /** The catch-all role, synthesised if the catalogue is missing it, so callers always have a baseline. */
    public @NotNull RoleDefinition defaultRole() {
        // The synthesised role has weight 0, the same as any unknown id, so it ranks the same
        // whether or not it is in the catalogue.
        return byId(DEFAULT_ROLE_ID).orElseGet(() -> new RoleDefinition(DEFAULT_ROLE_ID,
                DEFAULT_ROLE_ID, "Member", 0, null, List.of(), List.of(), Map.of()));
    }

    /** Effective permission nodes for a role id — empty set if unknown. */
    public @NotNull Set<String> effectivePermissions(@NotNull String roleId) {
        // An unknown role id yields an empty, immutable set.
        return state.get().effective.getOrDefault(roleId, Set.of());
    }

    /** True iff the role grants the node or the {@code "*"} wildcard. */
    public boolean hasPermission(@NotNull String roleId, @NotNull String permission) {
        Set<String> eff = effectivePermissions(roleId);
        return eff.contains("*") || eff.contains(permission);
    }

    /** True iff any of the supplied roles grants the node. */
    public boolean hasPermission(@NotNull Collection<String> roleIds, @NotNull String permission) {
        for (String r : roleIds) {
            if (hasPermission(r, permission)) return true;
        }
        return false;
    }

    /** The role with the highest weight among ids; falls back to {@link #DEFAULT_ROLE_ID}. */
    public @NotNull String highestRole(@NotNull Collection<String> roleIds) {
        String best = DEFAULT_ROLE_ID;
        // Start from the default role, and replace it only on a strictly greater weight. Ties and
        // lower weights keep the default, and among equal higher weights the first id seen stays.
        // Example: default 0, ids [a=0, b=5, c=5] gives "b".
        int bestWeight = weightOf(DEFAULT_ROLE_ID);
        for (String r : roleIds) {
            int w = weightOf(r);
            if (w > bestWeight) {
                best = r;
                bestWeight = w;
            }
        }
        return best;
    }

    /** Union of every supplied role's permission nodes (wildcard collapses the result to {@code {"*"}}). */
    public @NotNull Set<String> unionNodes(@NotNull Collection<String> roleIds) {
        Set<String> nodes = new LinkedHashSet<>();
        for (String r : roleIds) {
            Set<String> eff = effectivePermissions(r);
            // Any wildcard role makes the union everything, so return at once rather than merging
            // the rest.
            if (eff.contains("*")) return Set.of("*");
            nodes.addAll(eff);
        }
        return nodes;
    }

    /** Max numeric {@code limit.<key>} override across roles; empty when none set. */
    public @NotNull OptionalInt resolveLimit(@NotNull Collection<String> roleIds, @NotNull String key) {
        String limitKey = "limit." + key;
        // MIN_VALUE marks "nothing found", so a configured value of exactly MIN_VALUE reads as
        // unset. Example: "3", " 10 " and "abc" across three roles resolve to 10.
        int best = Integer.MIN_VALUE;
        for (String r : roleIds) {
            RoleDefinition role = byId(r).orElse(null);
            if (role == null) continue;
            String v = role.extras().get(limitKey);
            if (v == null || v.isBlank()) continue;
            try {
                best = Math.max(best, Integer.parseInt(v.trim()));
            } catch (NumberFormatException ignored) {
                // non-numeric values are skipped
            }
        }
        return best == Integer.MIN_VALUE ? OptionalInt.empty() : OptionalInt.of(best);
    }

    /** True when {@code roleId}'s weight is at or above {@code atLeastRoleId}'s. */
    public boolean isAtLeast(@NotNull String roleId, @NotNull String atLeastRoleId) {
        // Ties count as "at least", so two unknown ids compare true.
        return weightOf(roleId) >= weightOf(atLeastRoleId);
    }

    /** Weight of a role id (0 for anything the registry has never seen). */
    public int weightOf(@NotNull String roleId) {
        // Unknown ids weigh 0, so they rank equal to a default role of weight 0.
        return byId(roleId).map(RoleDefinition::weight).orElse(0);
    }

    /** Replace the snapshot iff the new version is strictly newer than the current one. */
    public synchronized void replace(int newVersion, @NotNull List<RoleDefinition> roles) {
        State current = state.get();
        // Stale and equal versions are dropped, so resending the same version never rebuilds the
        // snapshot. The empty registry starts at 0, so the first accepted sync must be at least 1.
        if (newVersion <= current.version) {
            TeamChatAPI.LOGGER.debug("Ignoring roles sync at version {} — already at {}", newVersion, current.version);
            return;
        }
        state.set(new State(newVersion, index(roles)));
        TeamChatAPI.LOGGER.info("Roles updated to version {} ({} role(s))", newVersion, roles.size());
    }

    private static Map<String, RoleDefinition> index(@NotNull List<RoleDefinition> roles) {
        // If two roles share an id, the later one wins but keeps the first one's position in the
        // map. Otherwise catalogue order follows the input list.
        return roles.stream().collect(Collectors.toMap(RoleDefinition::id, r -> r, (a, b) -> b, LinkedHashMap::new));
    }

    private static Set<String> resolveEffective(@NotNull RoleDefinition role) {
        // A wildcard drops every other node, so callers only need to test for "*". The copy also
        // removes duplicate nodes.
        if (role.permissions().contains("*")) return Set.of("*");
        return Set.copyOf(role.permissions());
    }

    private record State(int version, Map<String, RoleDefinition> byId, Map<String, Set<String>> effective) {
        State(int version, Map<String, RoleDefinition> byId) {
            this(version, byId, compute(byId));
        }

        private static Map<String, Set<String>> compute(Map<String, RoleDefinition> byId) {
            Map<String, Set<String>> out = new LinkedHashMap<>();
            for (RoleDefinition r : byId.values()) {
                out.put(r.id(), resolveEffective(r));
            }
            return out;
        }
    }
}
