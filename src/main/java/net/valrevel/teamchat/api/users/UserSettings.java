package net.valrevel.teamchat.api.users;

/**
 * The user's settings slot in {@link UserData}.
 *
 * @param version the settings version
 */
public record UserSettings(long version) {

    /** The default settings. */
    public static UserSettings defaults() {
        // Starts at version 0, the same value UserData.create uses.
        return new UserSettings(0);
    }
}
