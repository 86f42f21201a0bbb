package net.valrevel.teamchat.api.users;

/** What kind of participation a {@link UserData} record represents. */
public enum UserType {
    /** A normal user. */
    USER,
    /** A guest. */
    GUEST
}
