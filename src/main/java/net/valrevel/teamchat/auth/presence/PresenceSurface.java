package net.valrevel.teamchat.auth.presence;

/** Which client an online user is reached through. */
public enum PresenceSurface {
    /**
     * BOTH marks an account reachable through the game and the website at once.
     */
    GAME, WEBSITE, BOTH
}
