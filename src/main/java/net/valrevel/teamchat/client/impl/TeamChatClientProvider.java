package net.valrevel.teamchat.client.impl;

/**
 * Provides the client with its stored credentials and dev-mode flag,
 * and receives credential and link-failure callbacks back.
 */
public interface TeamChatClientProvider {

    /**
     * @return the stored auth token.
     */
    String getToken();

    /**
     * @return the stored sync pin.
     */
    String getPin();

    /**
     * @return the current session code.
     */
    String getSessionCode();

    /**
     * @return {@code true} when the client should use the dev server.
     */
    boolean isDevServerEnabled();

    /**
     * Persist a token/pin pair.
     *
     * @param token the access token
     * @param pin   the player's sync pin
     */
    void saveCredentials(String token, String pin);

    /**
     * Change whether the client uses the dev server.
     *
     * @param enabled whether the dev server should be used
     */
    void setDevServerMode(boolean enabled);

    /**
     * Called when linking the client to the server failed.
     */
    void onLinkFailed();
}
