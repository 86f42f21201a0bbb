package net.valrevel.teamchat.status;

/**
 * StatusReport logs problems only for REQUIRED and RECOMMENDED. OPTIONAL problems show up only in
 * format().
 */
public enum Severity {
    /** Service cannot function correctly without this. */
    REQUIRED,
    /** Service works but with degraded behaviour. */
    RECOMMENDED,
    /** Opt-in feature; omission is intentional. */
    OPTIONAL
}
