/*
 * Tests how SettingsRegistry reads typed values for Setting keys. An unset key falls back to its
 * declared default, an int that doesn't parse falls back as well, and setting a blank or null
 * value clears the key. The record's component names match Setting's getters, so each record
 * accessor implements the interface method.
 */
package net.valrevel.teamchat.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.valrevel.teamchat.status.Severity;

import org.junit.jupiter.api.Test;

/** A service's settings read through the registry. */
class SettingsRegistryTest {

    /** A setting as a service declares it; the record's accessors are the interface's getters. */
    record ServiceSetting(String getKey, ValueType getType, String getDefaultValue, Severity getSeverity, String getFixHint)
            implements Setting {
        static final ServiceSetting PORT = new ServiceSetting("service.port", ValueType.INT, "8081", Severity.REQUIRED, null);
        static final ServiceSetting NAME = new ServiceSetting("service.name", ValueType.STRING, "teams", Severity.OPTIONAL, null);
        static final ServiceSetting DEBUG = new ServiceSetting("service.debug", ValueType.BOOLEAN, "true", Severity.OPTIONAL, null);
        /**
         * TOKEN has no default, so it covers lookups where neither a value nor a default exists.
         */
        static final ServiceSetting TOKEN = new ServiceSetting("service.token", ValueType.STRING, null, Severity.REQUIRED, "set it");
    }

    @Test
    void valuesFallBackToDefaultsAndBlankClears() {
        SettingsRegistry settings = new SettingsRegistry();
        assertEquals("teams", settings.getString(ServiceSetting.NAME));
        assertEquals(8081, settings.getInt(ServiceSetting.PORT));
        assertTrue(settings.getBoolean(ServiceSetting.DEBUG));
        // With no value and no default, a string reads null, an int 0 and a boolean false.
        assertNull(settings.getString(ServiceSetting.TOKEN));
        assertEquals(0, settings.getInt(ServiceSetting.TOKEN));
        assertFalse(settings.getBoolean(ServiceSetting.TOKEN));

        settings.set(ServiceSetting.NAME, "auth");
        settings.set(ServiceSetting.PORT, "9000");
        // Booleans are parsed without regard to case, so "FALSE" reads false.
        settings.set(ServiceSetting.DEBUG, "FALSE");
        assertTrue(settings.isSet(ServiceSetting.NAME));
        assertEquals("auth", settings.getString(ServiceSetting.NAME));
        assertEquals(9000, settings.getInt(ServiceSetting.PORT));
        assertFalse(settings.getBoolean(ServiceSetting.DEBUG));

        settings.set(ServiceSetting.PORT, "not a number");
        settings.set(ServiceSetting.DEBUG, "yes");
        settings.set(ServiceSetting.TOKEN, "abc");
        // An int that doesn't parse falls back to the default 8081, not to 0.
        assertEquals(8081, settings.getInt(ServiceSetting.PORT));
        // "yes" is not a boolean literal and reads false, not DEBUG's default true, so booleans do
        // not fall back the way ints do.
        assertFalse(settings.getBoolean(ServiceSetting.DEBUG));
        // "abc" doesn't parse and TOKEN has no default, so the int read is 0.
        assertEquals(0, settings.getInt(ServiceSetting.TOKEN));

        // Whitespace only counts as blank and clears the value, so the default "teams" comes back.
        settings.set(ServiceSetting.NAME, "   ");
        settings.set(ServiceSetting.TOKEN, null);
        assertFalse(settings.isSet(ServiceSetting.NAME));
        assertFalse(settings.isSet(ServiceSetting.TOKEN));
        assertEquals("teams", settings.getString(ServiceSetting.NAME));
    }
}
