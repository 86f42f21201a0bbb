package net.valrevel.teamchat.auth.login;

/**
 * How a game session was issued: from a token PIN or from a login code.
 */
public enum GameSessionOrigin {
    /**
     * Every GameSessionSummary carries exactly one of these two origins.
     */
    TOKEN_PIN,
    LOGIN_CODE
}
