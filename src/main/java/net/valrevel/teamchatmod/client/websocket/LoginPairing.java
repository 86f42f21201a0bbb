package net.valrevel.teamchatmod.client.websocket;

/**
 * Shared, thread-safe store for the current pairing confirmation code.
 */
public final class LoginPairing {
    /**
     * Volatile so a code set on one thread is seen by readers on other threads; null means no code
     * is pending.
     */
    private static volatile String pendingCode = null;

    private LoginPairing() {}

    public static void setPending(String code) {
        pendingCode = code;
    }

    public static String getPending() {
        return pendingCode;
    }

    public static void clear() {
        pendingCode = null;
    }
}
