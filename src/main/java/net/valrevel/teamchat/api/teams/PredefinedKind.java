package net.valrevel.teamchat.api.teams;

/**
 * Marks a team as a predefined system team.
 */
public enum PredefinedKind {
    /**
     * A team whose kind is non-null counts as predefined; see Team.isPredefined.
     */
    GLOBAL,
    GUEST_GARDEN
}
