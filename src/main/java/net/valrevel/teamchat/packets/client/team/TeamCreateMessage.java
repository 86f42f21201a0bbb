/*
 * Team creation request with an optional name, visibility, open flag and settings. The constructor
 * maps the status string to a TeamPublicStatus, and the no-argument form passes nulls with isOpen
 * set to true. The plain getters return the stored values. The getFormatted variants substitute
 * defaults, and the name one builds a name from the caller's user name when cleaning yields null.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.api.teams.TeamSettings;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;
import net.valrevel.teamchat.utils.MessageUtil;

import org.jetbrains.annotations.Nullable;

public class TeamCreateMessage extends BaseMessage {
    private final String name;
    private final TeamPublicStatus status;
    private final boolean isOpen;
    private final TeamSettings settings;
    public TeamCreateMessage() {
        this(null, null, true, null);
    }
    public TeamCreateMessage(@Nullable String name, @Nullable String status, boolean isOpen, @Nullable TeamSettings settings) {
        super(MessageType.TEAM_CREATE);
        this.name = name;
        this.status = getStatusFromString(status);
        this.isOpen = isOpen;
        this.settings = settings;
    }

    /**
     * Matching ignores case, so "Public" or "PUBLIC" gives PUBLIC; null and unrecognised text such
     * as "secret" both fall back to PRIVATE.
     */
    private TeamPublicStatus getStatusFromString(String status) {
        if (status == null) return TeamPublicStatus.PRIVATE;
        switch (status.toLowerCase()) {
            case "public":
                return TeamPublicStatus.PUBLIC;
            case "private":
                return TeamPublicStatus.PRIVATE;
            case "hidden":
                return TeamPublicStatus.HIDDEN;
            default:
                return TeamPublicStatus.PRIVATE;
        }
    }

    public String getName() { return name; }
    public TeamPublicStatus getStatus() { return status; }
    public boolean isOpen() { return isOpen; }
    public TeamSettings getSettings() { return settings; }

    /**
     * Example: when cleanBasic yields null and userName is "Kai", the result is "Kai's Team"; with
     * a null userName, the null is returned.
     */
    public String getFormattedName(String userName) {
        String s = MessageUtil.cleanBasic(name, 32);
        if (s == null && userName != null) {
            return userName + "'s Team";
        }
        return s;
    }
    /**
     * getStatusFromString never returns null, so this gives the same value as getStatus.
     */
    public TeamPublicStatus getFormattedStatus() { return status == null ? TeamPublicStatus.PRIVATE : status; }
    /**
     * Missing settings are replaced with TeamSettings.defaults() on each call, while the field
     * itself stays null.
     */
    public TeamSettings getFormattedSetting() { return settings == null ? TeamSettings.defaults() : settings; }
}
