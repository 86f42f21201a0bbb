package net.valrevel.teamchat.settings;

/** The value type of a {@link Setting}. */
public enum ValueType {
    /**
     * Declares the type only. SettingsRegistry never checks it, and each getter parses the raw
     * string its own way.
     */
    STRING, INT, BOOLEAN
}
