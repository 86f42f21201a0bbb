package net.valrevel.teamchat.auth.login;

/**
 * Counts of outstanding pending logins, split by origin: those started from a
 * login code and those started from a token PIN.
 */
public record PresenceCounts(int loginCode, int tokenPin) {
    public static final PresenceCounts ZERO = new PresenceCounts(0, 0);

    /**
     * For example, loginCode 2 and tokenPin 3 give a total of 5.
     */
    public int total() { return loginCode + tokenPin; }

    public boolean isZero() { return loginCode == 0 && tokenPin == 0; }
}
