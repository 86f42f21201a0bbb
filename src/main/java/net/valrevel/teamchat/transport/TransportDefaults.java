package net.valrevel.teamchat.transport;

/**
 * Transport-layer defaults shared across implementations.
 */
public final class TransportDefaults {

    /**
     * This class holds constants only. Both ends must use the same length-field width, or the
     * frames they exchange will not match.
     */
    private TransportDefaults() {}

    /** Byte width of the length-prefix field in every message frame. */
    public static final int LENGTH_FIELD_BYTES = 4;

    /** Maximum frame length accepted by the length-field decoder. */
    public static final int MAX_FRAME_LENGTH_BYTES = 16 * 1024 * 1024;

    /** Default control-plane TCP port. */
    public static final int DEFAULT_CONTROL_PLANE_PORT = 8081;

    /** Default data-plane TCP port. */
    public static final int DEFAULT_DATA_PLANE_PORT = 8082;
}
