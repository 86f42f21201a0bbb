package net.valrevel.teamchat.settings;

import net.valrevel.teamchat.status.Severity;

/**
 * A single, known setting: its key, the value type, an optional default, and a
 * severity used by the status screens.
 *
 * <p>The running value is looked up by {@link #getKey()} (see
 * {@link SettingsRegistry}).</p>
 */
public interface Setting {
    /**
     * SettingsRegistry stores values under this key, so two settings with the same key share one
     * value.
     */
    String getKey();
    ValueType getType();
    /** The default value, or {@code null} for settings with no default. */
    String getDefaultValue();
    Severity getSeverity();
    /**
     * Brief hint shown when this setting is missing or invalid. {@code null} if no hint
     * is needed.
     */
    String getFixHint();
}
