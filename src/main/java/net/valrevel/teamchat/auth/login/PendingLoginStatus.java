package net.valrevel.teamchat.auth.login;

/**
 * Lifecycle states of a pending login.
 */
public enum PendingLoginStatus {
    /**
     * Rejected submit responses also carry EXPIRED.
     */
    PENDING,
    CODE_ENTERED,
    CONFIRMED,
    DENIED,
    EXPIRED
}
