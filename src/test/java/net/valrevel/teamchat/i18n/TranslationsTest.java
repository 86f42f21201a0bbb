/*
 * Checks Translations in two parts. First, the bundled default locale must give the English close
 * reason for every known disconnect code. Then a locale registered at run time is checked for
 * lookup in any case, argument filling, fallback to the default locale and merging of a loaded
 * resource file.
 */
package net.valrevel.teamchat.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.valrevel.teamchat.server.DisconnectionReasons;

import org.junit.jupiter.api.Test;

class TranslationsTest {

    @Test
    void bundledDefaultLocaleGivesEveryDisconnectReasonItsEnglishText() {
        int known = 0;
        // Codes 4000 to 4099 are scanned and unknown ones skipped. At least 17 must be known, so
        // an empty table cannot pass.
        for (int code = 4000; code <= 4099; code++) {
            if (!DisconnectionReasons.isKnown(code)) continue;
            known++;
            String key = DisconnectionReasons.messageKey(code);
            // A null locale and the upper-case EN_US both give the same default text.
            assertEquals(DisconnectionReasons.closeReasonText(code), Translations.resolve(key, null), key);
            assertEquals(DisconnectionReasons.closeReasonText(code), Translations.format(key, "EN_US"), key);
        }
        assertTrue(known >= 17);
        // An empty locale name also falls back to the default.
        assertEquals("Disconnected from the server.", Translations.format(DisconnectionReasons.messageKey(4004), ""));
    }

    @Test
    void registeredLocalesFormatArgumentsAndFallBackToTheDefault() {
        Translations.register("XX_Test", Map.of("greet", "Hi {0}, {1} new {2}", "disconnect.kicked", "Out."));
        // Arguments fill placeholders by index; {2} has no argument and stays as written. With no
        // arguments at all, the template is returned unchanged.
        assertEquals("Hi alpha, 3 new {2}", Translations.format("greet", "xx_test", List.of("alpha", "3")));
        assertEquals("Hi {0}, {1} new {2}", Translations.format("greet", "xx_TEST"));
        assertEquals("Out.", Translations.resolve("disconnect.kicked", "xx_test"));
        assertEquals("Token expired.", Translations.resolve("disconnect.token_expired", "xx_test"), "falls back");
        assertNull(Translations.resolve("greet", "en_us"), "a locale's own keys stay its own");
        assertNull(Translations.resolve("no.such.key", "xx_test"));
        // An unknown key formats to the key itself, while resolve gives null.
        assertEquals("no.such.key", Translations.format("no.such.key", "xx_test", List.of("a")));

        // Loading en_us.json into xx_test overwrites disconnect.kicked, while greet, which that
        // file lacks, survives.
        Translations.loadFromResource("xx_test", "/lang/en_us.json");
        assertEquals("Kicked.", Translations.resolve("disconnect.kicked", "xx_test"), "a loaded file merges over");
        Translations.loadFromResource("xx_test", "/lang/absent.json");
        assertEquals("Hi {0}, {1} new {2}", Translations.resolve("greet", "xx_test"), "a missing file changes nothing");
    }
}
