package net.valrevel.teamchat.server;

import java.util.HashMap;
import java.util.Map;

/**
 * The app-level disconnect reason codes, with two mappings: the lang key for each code,
 * and the English WebSocket close-frame text for each code.
 *
 * <p>Unrecognized codes fall back to the entries for {@link #UNKNOWN}
 * ({@code disconnect.unknown}).</p>
 */
public final class DisconnectionReasons {
    /**
     * The codes sit in the 4000–4999 range, which WebSocket close frames leave to applications.
     * wsCloseCode maps each one to a standard code. Unused numbers in the gaps (4004, 4006–4008,
     * …) make isKnown return false.
     */
    public static final int MISSING_PARAM = 4000;
    public static final int INVALID_TOKEN = 4001;
    public static final int KICKED = 4002;
    public static final int BANNED = 4003;
    public static final int ALREADY_CONNECTED = 4005;

    public static final int TIMEOUT = 4009;
    public static final int MAINTENANCE = 4010;
    public static final int LOAD_FAILED = 4011;
    public static final int NOT_WHITELISTED = 4012;
    public static final int NAME_MISMATCH = 4013;
    public static final int NOT_IN_GUILD = 4014;

    public static final int TOKEN_EXPIRED = 4020;
    public static final int SESSION_NOT_FOUND = 4021;
    public static final int RATE_LIMITED = 4029;

    public static final int PERMISSION_DENIED = 4030;

    public static final int VERSION_TOO_OLD = 4090;
    public static final int UNKNOWN = 4099;

    /**
     * Both maps need an entry for every constant, including UNKNOWN. Lookups of unmapped codes
     * fall back to UNKNOWN's entry, so without that entry they would return null.
     */
    private static final Map<Integer, String> MESSAGE_KEYS;
    private static final Map<Integer, String> WS_FALLBACK_TEXT;

    static {
        MESSAGE_KEYS = new HashMap<>();
        MESSAGE_KEYS.put(MISSING_PARAM, "disconnect.missing_param");
        MESSAGE_KEYS.put(INVALID_TOKEN, "disconnect.invalid_token");
        MESSAGE_KEYS.put(BANNED, "disconnect.banned");
        MESSAGE_KEYS.put(KICKED, "disconnect.kicked");
        MESSAGE_KEYS.put(ALREADY_CONNECTED, "disconnect.already_connected");
        MESSAGE_KEYS.put(TIMEOUT, "disconnect.timeout");
        MESSAGE_KEYS.put(MAINTENANCE, "disconnect.maintenance");
        MESSAGE_KEYS.put(LOAD_FAILED, "disconnect.load_failed");
        MESSAGE_KEYS.put(NOT_WHITELISTED, "disconnect.not_whitelisted");
        MESSAGE_KEYS.put(NAME_MISMATCH, "disconnect.name_mismatch");
        MESSAGE_KEYS.put(NOT_IN_GUILD, "disconnect.not_in_guild");
        MESSAGE_KEYS.put(TOKEN_EXPIRED, "disconnect.token_expired");
        MESSAGE_KEYS.put(SESSION_NOT_FOUND, "disconnect.session_not_found");
        MESSAGE_KEYS.put(RATE_LIMITED, "disconnect.rate_limited");
        MESSAGE_KEYS.put(PERMISSION_DENIED, "disconnect.permission_denied");
        MESSAGE_KEYS.put(VERSION_TOO_OLD, "disconnect.version_too_old");
        MESSAGE_KEYS.put(UNKNOWN, "disconnect.unknown");

        // English fallbacks for the WebSocket close-frame reason of each code. These are
        // plain English, not translation keys.
        WS_FALLBACK_TEXT = new HashMap<>();
        WS_FALLBACK_TEXT.put(MISSING_PARAM, "Failed to connect: missing token.");
        WS_FALLBACK_TEXT.put(INVALID_TOKEN, "Invalid token or PIN.");
        WS_FALLBACK_TEXT.put(BANNED, "Account banned from Team Chat.");
        WS_FALLBACK_TEXT.put(KICKED, "Kicked.");
        WS_FALLBACK_TEXT.put(ALREADY_CONNECTED, "Already connected from another session.");
        WS_FALLBACK_TEXT.put(TIMEOUT, "Connection timed out.");
        WS_FALLBACK_TEXT.put(MAINTENANCE, "Server maintenance is in progress.");
        WS_FALLBACK_TEXT.put(LOAD_FAILED, "Server error loading your data.");
        WS_FALLBACK_TEXT.put(NOT_WHITELISTED, "Not allowed to join this server.");
        WS_FALLBACK_TEXT.put(NAME_MISMATCH, "Discord nickname doesn't match registered name.");
        WS_FALLBACK_TEXT.put(NOT_IN_GUILD, "Join the Discord server before connecting.");
        WS_FALLBACK_TEXT.put(TOKEN_EXPIRED, "Token expired.");
        WS_FALLBACK_TEXT.put(SESSION_NOT_FOUND, "Saved session no longer exists.");
        WS_FALLBACK_TEXT.put(RATE_LIMITED, "Too many attempts.");
        WS_FALLBACK_TEXT.put(PERMISSION_DENIED, "No permission to access Team Chat here.");
        WS_FALLBACK_TEXT.put(VERSION_TOO_OLD, "Mod is out of date.");
        WS_FALLBACK_TEXT.put(UNKNOWN, "Disconnected from the server.");
    }

    private DisconnectionReasons() {}

    /**
     * The lang key for {@code code}, with unknown codes mapped to
     * {@code disconnect.unknown}.
     */
    public static String messageKey(int code) {
        // Any unmapped code gets UNKNOWN's key, e.g. messageKey(4004) returns
        // "disconnect.unknown".
        return MESSAGE_KEYS.getOrDefault(code, MESSAGE_KEYS.get(UNKNOWN));
    }

    /** {@code true} if {@code code} is a recognised app-level disconnect code. */
    public static boolean isKnown(int code) {
        // Only MESSAGE_KEYS decides this, so a new constant without a lang key counts as unknown.
        return MESSAGE_KEYS.containsKey(code);
    }

    /**
     * The WebSocket close code for an app-level disconnect reason. Rejection codes map to
     * {@code 1008} POLICY_VIOLATION; the maintenance and load-failure codes map to
     * {@code 1011} INTERNAL_ERROR; rate limiting maps to {@code 1013}. Everything else
     * falls back to {@code 1000} NORMAL_CLOSURE.
     */
    public static int wsCloseCode(int appReason) {
        // KICKED, TIMEOUT, UNKNOWN and any unmapped code are not listed, so they all close with
        // 1000.
        return switch (appReason) {
            case MISSING_PARAM, INVALID_TOKEN, BANNED, ALREADY_CONNECTED, NOT_WHITELISTED, NAME_MISMATCH, NOT_IN_GUILD, TOKEN_EXPIRED, SESSION_NOT_FOUND, PERMISSION_DENIED, VERSION_TOO_OLD ->
                1008;
            case MAINTENANCE, LOAD_FAILED -> 1011;
            case RATE_LIMITED -> 1013;
            default -> 1000;
        };
    }

    /**
     * The English WebSocket close-frame reason for {@code code}, bounded to 120 chars. A
     * non-blank {@code customOverride} wins over the built-in fallback but is subject to
     * the same bounding.
     */
    public static String closeReasonText(int code, String customOverride) {
        // A null, empty or whitespace-only override uses the built-in text, then UNKNOWN's text
        // for unmapped codes.
        String raw = (customOverride == null || customOverride.isBlank())
            ? WS_FALLBACK_TEXT.getOrDefault(code, WS_FALLBACK_TEXT.get(UNKNOWN))
            : customOverride;
        // A 150-char override is cut to its first 120 chars. For single-byte text this stays under
        // the 123 bytes a close frame leaves for the reason (125-byte payload minus the 2-byte
        // code).
        return raw.length() > 120 ? raw.substring(0, 120) : raw;
    }

    /** Built-in English reason text, no override. */
    public static String closeReasonText(int code) {
        return closeReasonText(code, null);
    }
}
