/*
 * Stores setting values as strings keyed by each setting's key and reads them back as string, int
 * or boolean, treating a missing or blank stored value as unset and falling back to the setting's
 * default.
 */
package net.valrevel.teamchat.settings;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple in-memory value store keyed by {@link Setting#getKey()}. Blank values count
 * as unset and fall back to the setting's default.
 */
public class SettingsRegistry {
    private final Map<String, String> store = new HashMap<>();

    public String getString(Setting setting) {
        String val = store.get(setting.getKey());
        return (val == null || val.isBlank()) ? setting.getDefaultValue() : val;
    }

    /**
     * Tries the stored value, then the default, then 0; for example, stored "abc" with default "5"
     * returns 5.
     */
    public int getInt(Setting setting) {
        String val = store.get(setting.getKey());
        if (val != null && !val.isBlank()) {
            try {
                return Integer.parseInt(val);
            } catch (NumberFormatException ignored) {}
        }
        String def = setting.getDefaultValue();
        if (def != null) {
            try {
                return Integer.parseInt(def);
            } catch (NumberFormatException ignored) {}
        }
        return 0;
    }

    public boolean getBoolean(Setting setting) {
        String val = store.get(setting.getKey());
        if (val != null && !val.isBlank()) {
            return Boolean.parseBoolean(val);
        }
        String def = setting.getDefaultValue();
        // A null default parses to false, as does any text other than "true" in any letter case.
        return Boolean.parseBoolean(def);
    }

    public void set(Setting setting, String value) {
        // Removing rather than storing blanks keeps isSet and the getters in agreement that the
        // setting is unset.
        if (value == null || value.isBlank()) {
            store.remove(setting.getKey());
        } else {
            store.put(setting.getKey(), value);
        }
    }

    public boolean isSet(Setting setting) {
        String val = store.get(setting.getKey());
        return val != null && !val.isBlank();
    }
}
