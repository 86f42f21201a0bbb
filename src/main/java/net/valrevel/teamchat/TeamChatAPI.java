/*
 * Keeps the ordered list of known API version strings, oldest first, and answers whether a version
 * is at or above a given one. The last entry becomes API_VERSION, so adding a release at the end
 * makes it the current version. "Higher" means a later position in the list, not a numeric
 * comparison, so entries must stay in release order.
 */
package net.valrevel.teamchat;

import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TeamChatAPI {
    public static final List<String> apiVersions = List.of(
            "0.1.0-alpha",
            "0.1.1-alpha",
            "0.2.0-alpha",
            "0.2.1-alpha",
            "0.2.2-alpha",
            "0.2.3-alpha",
            "0.2.4-alpha",
            "0.3.0-beta",
            "0.3.1-beta",
            "0.4.0-beta",
            "0.4.1-beta",
            "0.4.2-beta",
            "0.5.0-beta",
            "0.5.1-beta",
            "0.6.0-beta",
            "0.6.1-beta"
            );
    /**
     * Currently "0.6.1-beta", the last element of the list.
     */
    public static final String API_VERSION = apiVersions.get(apiVersions.size() - 1);
    public static final Logger LOGGER = LoggerFactory.getLogger("TeamChat");

    public static List<String> getAllowedVersions(String api) {
        if (api != null && apiVersions.contains(api)) {
            int apiIndex = apiVersions.indexOf(api);
            // Returns a view from the given version to the end, e.g. "0.6.0-beta" yields
            // ["0.6.0-beta", "0.6.1-beta"].
            return apiVersions.subList(apiIndex, apiVersions.size());
        } else {
            // A null or unlisted version allows every known version.
            return apiVersions;
        }
    }

    public static boolean apiVersionAndHigher(String api) {
        return apiVersionAndHigher(api, API_VERSION);
    }

    /**
     * Example: api "0.5.0-beta" with allowedVersion "0.6.0-beta" gives allowed ["0.6.0-beta",
     * "0.6.1-beta"], which lacks it, so false.
     */
    public static boolean apiVersionAndHigher(String api, @Nullable String allowedVersion) {
        if (!apiVersions.contains(api)) return true; // assume the API version is valid if it's unknown
        // A null or unlisted minimum falls back to the current version, so only API_VERSION itself
        // passes.
        if (allowedVersion == null || !apiVersions.contains(allowedVersion)) allowedVersion = API_VERSION;
        return getAllowedVersions(allowedVersion).contains(api);
    }
}
