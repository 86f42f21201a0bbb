package net.valrevel.teamchat.mesh;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Local store of this node's own {@link PeerLink}s, looked up either by session token (what
 * {@link PeerLinkListener} authenticates incoming data-plane connections against) or by the peer
 * a link points at. Each peer has at most one remembered link.
 *
 * <p>Thread-safe: backed by {@link ConcurrentHashMap}; remember and forget hold the registry's lock,
 * so no token outlives its link.</p>
 */
public class PeerLinkRegistry {
    private final Map<String, PeerLink> byToken = new ConcurrentHashMap<>();
    private final Map<UUID, String> tokenByPeer = new ConcurrentHashMap<>();

    /**
     * Remembers {@code link}, keyed by its session token and by the peer it points at, replacing
     * any link previously remembered for that peer.
     */
    public synchronized void remember(@NotNull final PeerLink link) {
        // The put returns the peer's old token, so that token can be dropped. Otherwise a replaced
        // token would still resolve. Re-remembering the same token removes it and then puts it
        // back.
        final String previousToken = tokenByPeer.put(link.peer().serviceId(), link.sessionToken());
        if (previousToken != null) {
            byToken.remove(previousToken);
        }
        // The two maps are not updated atomically. A concurrent resolve() between the remove and
        // this put can miss both the old and the new token.
        byToken.put(link.sessionToken(), link);
    }

    /** Looks up a {@link PeerLink} by its session token — used to authenticate an incoming data-plane connection. */
    @NotNull
    public Optional<PeerLink> resolve(@NotNull final String sessionToken) {
        return Optional.ofNullable(byToken.get(sessionToken));
    }

    /** Looks up a {@link PeerLink} by the peer it points at. */
    @NotNull
    public Optional<PeerLink> get(@NotNull final UUID peerServiceId) {
        final String token = tokenByPeer.get(peerServiceId);
        // byToken can lack the token in the middle of an update, hence ofNullable rather than of.
        return token == null ? Optional.empty() : Optional.ofNullable(byToken.get(token));
    }

    /** Forgets the link to {@code peerServiceId}. */
    public synchronized void forget(@NotNull final UUID peerServiceId) {
        // Removing from tokenByPeer first yields the token to drop. An unknown peer is a no-op.
        final String token = tokenByPeer.remove(peerServiceId);
        if (token != null) {
            byToken.remove(token);
        }
    }
}
