/*
 * Carries an immutable snapshot of a profile's moderation and account-lock state, tagged
 * CREDENTIALS_STATUS_RESPONSE, and reports success and a message through Outcome. Three factories
 * build it: of for a found profile, unknown for a profile with no credentials, and rejected for a
 * refused lookup. The last two set every flag false and every nullable value null, and differ only
 * in success and message. The of factory derives banned from restricted and terminated, so
 * isBanned and blocksConnection agree for instances it builds. The public constructor takes banned
 * as a separate argument and doesn't keep that agreement.
 */
package net.valrevel.teamchat.auth.account;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CredentialsStatusResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    private final boolean banned;       // restricted or terminated
    private final boolean muted;
    private final boolean mutedPermanently;
    /**
     * Left null by unknown and rejected; of passes the caller's value through unchanged, and
     * nothing here ties it to muted or mutedPermanently.
     */
    @Nullable
    private final Integer mutedRemainingSeconds;
    private final boolean nameChangeOnCooldown;
    @Nullable
    private final Integer nameChangeCooldownRemainingSeconds;
    @Nullable
    private final String punishmentReason;
    @Nullable
    private final String muteReason;
    /**
     * Separate from punishmentReason and muteReason; each of the three reasons is stored
     * independently, and any of them may be null even when its flag is set.
     */
    @Nullable
    private final String restrictionReason;
    private final boolean nameLocked;
    private final boolean bioLocked;
    private final boolean teamCreateLocked;
    private final boolean restricted;
    private final boolean restrictedPermanently;
    @Nullable
    private final Integer restrictedRemainingSeconds;
    private final boolean terminated;
    private final boolean reportBlocked;

    /**
     * Stores each argument exactly as given, with no checks, and tags the message as
     * CREDENTIALS_STATUS_RESPONSE. Because banned is taken as passed, a caller here can set it out
     * of step with restricted and terminated; of avoids that by computing it.
     */
    public CredentialsStatusResponseMessage(boolean success, @NotNull String message,
                                            boolean banned, boolean muted, boolean mutedPermanently,
                                            @Nullable Integer mutedRemainingSeconds,
                                            boolean nameChangeOnCooldown,
                                            @Nullable Integer nameChangeCooldownRemainingSeconds,
                                            @Nullable String punishmentReason,
                                            @Nullable String muteReason,
                                            @Nullable String restrictionReason,
                                            boolean nameLocked, boolean bioLocked, boolean teamCreateLocked,
                                            boolean restricted, boolean restrictedPermanently,
                                            @Nullable Integer restrictedRemainingSeconds,
                                            boolean terminated, boolean reportBlocked) {
        super(MessageType.CREDENTIALS_STATUS_RESPONSE);
        this.success = success;
        this.message = message;
        this.banned = banned;
        this.muted = muted;
        this.mutedPermanently = mutedPermanently;
        this.mutedRemainingSeconds = mutedRemainingSeconds;
        this.nameChangeOnCooldown = nameChangeOnCooldown;
        this.nameChangeCooldownRemainingSeconds = nameChangeCooldownRemainingSeconds;
        this.punishmentReason = punishmentReason;
        this.muteReason = muteReason;
        this.restrictionReason = restrictionReason;
        this.nameLocked = nameLocked;
        this.bioLocked = bioLocked;
        this.teamCreateLocked = teamCreateLocked;
        this.restricted = restricted;
        this.restrictedPermanently = restrictedPermanently;
        this.restrictedRemainingSeconds = restrictedRemainingSeconds;
        this.terminated = terminated;
        this.reportBlocked = reportBlocked;
    }

    /**
     * Takes every status field except success, message and banned, which it fixes or derives
     * itself.
     */
    public static CredentialsStatusResponseMessage of(boolean muted, boolean mutedPermanently,
                                                      @Nullable Integer mutedRemainingSeconds,
                                                      boolean nameChangeOnCooldown,
                                                      @Nullable Integer nameChangeCooldownRemainingSeconds,
                                                      @Nullable String punishmentReason,
                                                      @Nullable String muteReason,
                                                      @Nullable String restrictionReason,
                                                      boolean nameLocked, boolean bioLocked, boolean teamCreateLocked,
                                                      boolean restricted, boolean restrictedPermanently,
                                                      @Nullable Integer restrictedRemainingSeconds,
                                                      boolean terminated, boolean reportBlocked) {
        // Fixes success to true and message to "ok", and computes banned as restricted ||
        // terminated. For example, restricted false and terminated true gives banned true; both
        // false gives banned false.
        return new CredentialsStatusResponseMessage(true, "ok", restricted || terminated, muted, mutedPermanently,
                mutedRemainingSeconds, nameChangeOnCooldown,
                nameChangeCooldownRemainingSeconds, punishmentReason, muteReason, restrictionReason,
                nameLocked, bioLocked, teamCreateLocked,
                restricted, restrictedPermanently, restrictedRemainingSeconds, terminated, reportBlocked);
    }

    /**
     * Still a success: having no credentials is reported as a normal answer, with every flag
     * false, so blocksConnection returns false.
     */
    public static CredentialsStatusResponseMessage unknown() {
        return new CredentialsStatusResponseMessage(true, "no credentials for this profile",
                false, false, false, null, false, null, null, null, null, false, false, false, false, false, null,
                false, false);
    }

    /**
     * Gives the same all-clear payload as unknown, but with success false and the caller's reason
     * as the message. The flags then say nothing about the profile, so isSuccess should be checked
     * before they are read.
     */
    public static CredentialsStatusResponseMessage rejected(@NotNull String reason) {
        return new CredentialsStatusResponseMessage(false, reason,
                false, false, false, null, false, null, null, null, null, false, false, false, false, false, null,
                false, false);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    /**
     * Returns the stored flag, which of sets to restricted || terminated. blocksConnection
     * recomputes the same value from the two fields, so the two can differ only for instances
     * built with the public constructor.
     */
    public boolean isBanned() { return banned; }
    public boolean isMuted() { return muted; }
    public boolean isMutedPermanently() { return mutedPermanently; }
    @Nullable public Integer getMutedRemainingSeconds() { return mutedRemainingSeconds; }
    public boolean isNameChangeOnCooldown() { return nameChangeOnCooldown; }
    @Nullable public Integer getNameChangeCooldownRemainingSeconds() { return nameChangeCooldownRemainingSeconds; }
    @Nullable public String getPunishmentReason() { return punishmentReason; }
    @Nullable public String getMuteReason() { return muteReason; }
    @Nullable public String getRestrictionReason() { return restrictionReason; }
    public boolean isNameLocked() { return nameLocked; }
    public boolean isBioLocked() { return bioLocked; }
    public boolean isTeamCreateLocked() { return teamCreateLocked; }
    public boolean isRestricted() { return restricted; }
    public boolean isRestrictedPermanently() { return restrictedPermanently; }
    @Nullable public Integer getRestrictedRemainingSeconds() { return restrictedRemainingSeconds; }
    public boolean isTerminated() { return terminated; }
    public boolean isReportBlocked() { return reportBlocked; }
    /** True when this status snapshot should block a player from connecting (restricted or terminated). */
    public boolean blocksConnection() { return restricted || terminated; }
}
