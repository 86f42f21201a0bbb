/*
 * An immutable user profile: a UUID, its platform links and optional display name, bio and
 * language, plus a version number. Discord-based profiles get an id derived from the Discord id,
 * so the same Discord id always maps to the same UUID, while guest profiles get a random id and no
 * links. The with* methods return copies with one field changed.
 */
package net.valrevel.teamchat.api.profile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public record Profile(
        @NotNull UUID id,
        @NotNull List<PlatformConnection> connections,
        @Nullable String displayName,
        @Nullable String bio,
        @Nullable String language,
        long version
) {
    public Profile {
        // Stores an unmodifiable copy, so callers cannot change the list afterwards; a null list
        // or null element throws NullPointerException.
        connections = List.copyOf(connections);
    }

    public static Profile fromDiscordId(@NotNull String discordId) {
        return fromDiscordId(discordId, null, null);
    }

    public static Profile fromDiscordId(
            @NotNull String discordId,
            @Nullable String displayName,
            @Nullable String language
    ) {
        return new Profile(
                idForDiscordId(discordId),
                List.of(PlatformConnection.discord(discordId)),
                displayName,
                null,
                language,
                0
        );
    }

    public static Profile guest(@Nullable String displayName) {
        return new Profile(
                UUID.randomUUID(),
                List.of(),
                displayName,
                null,
                null,
                0
        );
    }

    public static UUID idForDiscordId(@NotNull String discordId) {
        // Name-based UUID of "discord:" plus the id, so the result is fixed for a given Discord
        // id.
        return UUID.nameUUIDFromBytes(("discord:" + discordId).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Accepts either form: a valid UUID string is parsed directly, anything else, such as a plain
     * Discord id, is hashed through idForDiscordId.
     */
    public static UUID resolveId(@NotNull String idOrDiscordId) {
        try {
            return UUID.fromString(idOrDiscordId);
        } catch (IllegalArgumentException ignored) {
            return idForDiscordId(idOrDiscordId);
        }
    }

    @Nullable
    public String getDiscordId() {
        // Returns the external id of the first DISCORD connection, or null when there is none.
        return connections.stream()
                .filter(c -> c.platform() == Platform.DISCORD)
                .map(PlatformConnection::externalId)
                .findFirst()
                .orElse(null);
    }

    public boolean isDiscordLinked() {
        return getDiscordId() != null;
    }

    public Profile withLanguage(@Nullable String language) {
        return new Profile(id, connections, displayName, bio, language, version);
    }

    public Profile withDisplayName(@Nullable String displayName) {
        return new Profile(id, connections, displayName, bio, language, version);
    }

    public Profile withBio(@Nullable String bio) {
        return new Profile(id, connections, displayName, bio, language, version);
    }

    public Profile withConnections(@NotNull List<PlatformConnection> connections) {
        return new Profile(id, connections, displayName, bio, language, version);
    }

    public Profile withVersion(long version) {
        return new Profile(id, connections, displayName, bio, language, version);
    }

    /**
     * Keeps at most one connection per platform: with DISCORD a and GOOGLE b, adding DISCORD c
     * gives [GOOGLE b, DISCORD c].
     */
    public Profile withConnection(@NotNull PlatformConnection connection) {
        List<PlatformConnection> merged = new ArrayList<>(connections);
        merged.removeIf(c -> c.platform() == connection.platform());
        merged.add(connection);
        return withConnections(merged);
    }
}
