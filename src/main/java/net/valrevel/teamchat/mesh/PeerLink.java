package net.valrevel.teamchat.mesh;

/**
 * Everything a node needs to dial a peer's data-plane endpoint directly and authenticate with it
 * (see {@link PeerLinkAuthRequestMessage}).
 *
 * @param peer         the peer this link points at
 * @param sessionToken opaque token presented to {@code peer} to authenticate, and looked up by the
 *                     accepting side's {@link PeerLinkRegistry}
 * @param issuedAtMs   epoch milliseconds when issued
 */
public record PeerLink(ServiceInfo peer, String sessionToken, long issuedAtMs) {}
