package net.valrevel.teamchat.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.valrevel.teamchat.status.Severity;

import org.junit.jupiter.api.Test;

/** A service's settings read through the registry. */
class SettingsRegistryTest {

    /** Settings as a service declares them. */
    enum ServiceSetting implements Setting {
        PORT("service.port", ValueType.INT, "8081"),
        NAME("service.name", ValueType.STRING, "teams"),
        DEBUG("service.debug", ValueType.BOOLEAN, "true"),
        TOKEN("service.token", ValueType.STRING, null);

        private final String key;
        private final ValueType type;
        private final String defaultValue;

        ServiceSetting(String key, ValueType type, String defaultValue) {
            this.key = key;
            this.type = type;
            this.defaultValue = defaultValue;
        }

        @Override public String getKey() { return key; }
        @Override public ValueType getType() { return type; }
        @Override public String getDefaultValue() { return defaultValue; }
        @Override public Severity getSeverity() { return Severity.REQUIRED; }
        @Override public String getFixHint() { return null; }
    }

    @Test
    void valuesFallBackToDefaultsAndBlankClears() {
        SettingsRegistry settings = new SettingsRegistry();
        assertEquals("teams", settings.getString(ServiceSetting.NAME));
        assertEquals(8081, settings.getInt(ServiceSetting.PORT));
        assertTrue(settings.getBoolean(ServiceSetting.DEBUG));
        assertNull(settings.getString(ServiceSetting.TOKEN));
        assertEquals(0, settings.getInt(ServiceSetting.TOKEN));
        assertFalse(settings.getBoolean(ServiceSetting.TOKEN));

        settings.set(ServiceSetting.NAME, "auth");
        settings.set(ServiceSetting.PORT, "9000");
        settings.set(ServiceSetting.DEBUG, "FALSE");
        assertTrue(settings.isSet(ServiceSetting.NAME));
        assertEquals("auth", settings.getString(ServiceSetting.NAME));
        assertEquals(9000, settings.getInt(ServiceSetting.PORT));
        assertFalse(settings.getBoolean(ServiceSetting.DEBUG));

        settings.set(ServiceSetting.PORT, "not a number");
        settings.set(ServiceSetting.DEBUG, "yes");
        settings.set(ServiceSetting.TOKEN, "abc");
        assertEquals(8081, settings.getInt(ServiceSetting.PORT));
        assertFalse(settings.getBoolean(ServiceSetting.DEBUG));
        assertEquals(0, settings.getInt(ServiceSetting.TOKEN));

        settings.set(ServiceSetting.NAME, "   ");
        settings.set(ServiceSetting.TOKEN, null);
        assertFalse(settings.isSet(ServiceSetting.NAME));
        assertFalse(settings.isSet(ServiceSetting.TOKEN));
        assertEquals("teams", settings.getString(ServiceSetting.NAME));
    }
}
