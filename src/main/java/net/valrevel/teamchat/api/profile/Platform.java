/*
 * Lists the external platforms a profile can be linked to.
 */
package net.valrevel.teamchat.api.profile;

public enum Platform {
    DISCORD,
    WEBSITE,
    GOOGLE
}
