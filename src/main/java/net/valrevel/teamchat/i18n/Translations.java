package net.valrevel.teamchat.i18n;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Minimal string lookup keyed by locale.
 *
 * <p>Locale files are flat JSON maps of key-to-string, using simple positional {@code {0}},
 * {@code {1}}, etc. placeholders.</p>
 *
 * <p>Lookups never log a miss or throw: {@link #resolve} returns {@code null} and {@link #format}
 * returns the raw key when nothing is defined.</p>
 *
 * <p>Resolution order, highest-to-lowest priority:</p>
 * <ol>
 *   <li>The requested locale, if one was provided and a key is defined for it.</li>
 *   <li>{@value #DEFAULT_LOCALE}, loaded from the bundled classpath resource.</li>
 * </ol>
 *
 * <p>Backed by {@link ConcurrentHashMap}s, so registration and lookup are safe across threads.</p>
 */
public final class Translations {

    /** The locale used when a caller doesn't request a specific one, or requests one we don't have. */
    public static final String DEFAULT_LOCALE = "en_us";

    /**
     * If this resource is missing, loadFromResource returns quietly and the default locale simply
     * has no entries. Class loading still succeeds.
     */
    private static final String DEFAULT_RESOURCE = "/lang/en_us.json";

    // locale -> (key -> template)
    private static final Map<String, Map<String, String>> LOCALES = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    // Loads the bundled default locale once, on first use of this class. Later registrations
    // merge on top of it via putAll.
    static {
        // Static initializers run in textual order. This block must stay below LOCALES and GSON,
        // or it would run while they are still null.
        loadFromResource(DEFAULT_LOCALE, DEFAULT_RESOURCE);
    }

    private Translations() {}

    /**
     * Registers (or merges into) {@code locale}'s key-to-string map.
     */
    public static void register(@NotNull final String locale, @NotNull final Map<String, String> entries) {
        // Locale names are normalized, so "EN_US" and "en_us" share one map. putAll overwrites
        // keys that already exist, so the latest registration wins per key.
        LOCALES.computeIfAbsent(normalize(locale), l -> new ConcurrentHashMap<>())
                .putAll(entries);
    }

    /** Convenience for loading a locale's map from a classpath resource path rather than building a Map by hand. */
    public static void loadFromResource(@NotNull final String locale, @NotNull final String resourcePath) {
        try (InputStream stream = Translations.class.getResourceAsStream(resourcePath)) {
            if (stream == null) {
                // A missing resource is skipped without any log line.
                return;
            }
            final Type type = new TypeToken<Map<String, String>>() {}.getType();
            // Gson returns null for an empty stream, which the check below handles. Only
            // IOException is caught: a JSON syntax error is a runtime exception and propagates.
            final Map<String, String> entries =
                    GSON.fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), type);
            if (entries != null) {
                register(locale, entries);
            }
        } catch (final IOException ignored) {
            // Best-effort: an unreadable locale file just leaves this locale without entries.
        }
    }

    /**
     * Resolves {@code key} for {@code locale}, or {@code null} if neither the requested locale nor
     * {@value #DEFAULT_LOCALE} has a definition for it.
     */
    @Nullable
    public static String resolve(@NotNull final String key, @Nullable final String locale) {
        // lookup normalizes a null or blank locale to the default, so that case is already fully
        // served by this first lookup.
        String template = lookup(locale, key);
        if (template != null) {
            return template;
        }
        // This skips a second, identical lookup when the requested locale already is the default.
        if (locale != null && !normalize(locale).equals(DEFAULT_LOCALE)) {
            template = lookup(DEFAULT_LOCALE, key);
            if (template != null) {
                return template;
            }
        }
        return null;
    }

    /**
     * Resolves {@code key} for {@code locale} and substitutes {@code {0}}, {@code {1}}, etc. with
     * {@code args} in order. Returns the raw {@code key} if no translation is defined.
     */
    public static String format(
            @NotNull final String key,
            @Nullable final String locale,
            @Nullable final List<String> args) {
        final String template = resolve(key, locale);
        if (template == null) {
            // Returning the key instead of null makes a missing translation visible in output
            // without a null check.
            return key;
        }
        return substitute(template, args);
    }

    /** Shorthand for a parameterless lookup — {@code Translations.format(key, locale, null)}. */
    public static String format(@NotNull final String key, @Nullable final String locale) {
        return format(key, locale, null);
    }

    @Nullable
    private static String lookup(@Nullable final String locale, final String key) {
        final Map<String, String> entries = LOCALES.get(normalize(locale));
        return entries == null ? null : entries.get(key);
    }

    private static String substitute(final String template, @Nullable final List<String> args) {
        if (args == null || args.isEmpty()) {
            return template;
        }
        String result = template;
        for (int i = 0; i < args.size(); i++) {
            // Example: "Hi {0}, {1} new" with ["alpha", "3"] gives "Hi alpha, 3 new". Placeholders
            // past args.size() stay literal. A null element becomes "null". Passes run in order,
            // so an argument containing "{1}" is itself replaced by the next pass.
            result = result.replace("{" + i + "}", String.valueOf(args.get(i)));
        }
        return result;
    }

    private static String normalize(@Nullable final String locale) {
        // Lowercase so a caller's or locale file's casing doesn't break the lookup; null or
        // blank falls back to the default locale.
        return locale == null || locale.isBlank() ? DEFAULT_LOCALE : locale.toLowerCase();
    }
}
