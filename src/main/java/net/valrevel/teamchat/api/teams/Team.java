/*
 * Keeps a team's state in an immutable TeamData snapshot held in a volatile field. Every setter
 * builds a new snapshot through a with* copy method and swaps the reference in, and every getter
 * reads from the current snapshot. Members, bans and message locations are edited by copying the
 * current collection, changing the copy and installing it. A per-member slow-chat cooldown map
 * keyed by profile ID lives only in this object, outside TeamData, so replaceData and setVersion
 * leave it untouched. Join eligibility combines the public status with the open flag.
 */
package net.valrevel.teamchat.api.teams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.valrevel.teamchat.api.messaging.MessageLocation;
import net.valrevel.teamchat.api.users.User;
import net.valrevel.teamchat.packets.client.team.TeamPublicStatus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Team {
    /**
     * Replaced as a whole by each setter; volatile, so a reading thread sees the latest snapshot
     * reference.
     */
    private volatile TeamData data;
    /**
     * Transient, so serialization that honours the modifier skips it; it is reached only through
     * getSlowChatStates.
     */
    private transient Map<UUID, SlowChatState> slowChatStates = new ConcurrentHashMap<>();

    public record SlowChatState(long lastMessageAtMs, long cooldownEndAtMs) {}

    public Team(String name, TeamPublicStatus status, boolean open, TeamMember leader, TeamSettings settings, int teamId) {
        this.data = TeamData.create(teamId, name, status, open, leader, settings);
    }

    public Team(@NotNull TeamData data) {
        this.data = data;
    }

    public TeamData toData() {
        return this.data;
    }

    public long getVersion() {
        return this.data.version();
    }

    /**
     * TeamData's with* copies carry the version over unchanged, so the other setters never change
     * it; only this method or replaceData does.
     */
    public Team setVersion(long version) {
        this.data = this.data.withVersion(version);
        return this;
    }

    public Team replaceData(@NotNull TeamData data) {
        this.data = data;
        return this;
    }

    /**
     * Recreates the map when the transient field is null, as when an instance was built without
     * running its field initializer.
     */
    private Map<UUID, SlowChatState> getSlowChatStates() {
        if (slowChatStates == null) {
            slowChatStates = new ConcurrentHashMap<>();
        }
        return slowChatStates;
    }

    public void clearSlowChat() {
        getSlowChatStates().clear();
    }

    public long getSlowChatRemainingMs(TeamMember member) {
        return getSlowChatRemainingMs(member, System.currentTimeMillis());
    }

    /**
     * Returns 0 when slow chat is off, even if old states remain, or when the member has no state;
     * otherwise it returns the time until the stored end, floored at 0.
     */
    public long getSlowChatRemainingMs(TeamMember member, long nowMs) {
        if (!getSettings().isChatSlowed()) {
            return 0L;
        }
        SlowChatState state = getSlowChatStates().get(member.profileId());
        if (state == null) {
            return 0L;
        }
        return Math.max(0L, state.cooldownEndAtMs() - nowMs);
    }

    public long getSlowChatRemainingSeconds(TeamMember member) {
        return getSlowChatRemainingSeconds(member, System.currentTimeMillis());
    }

    /**
     * Rounds up so any leftover fraction counts as a whole second: 1 ms gives 1, 1500 ms gives 2,
     * 0 gives 0.
     */
    public long getSlowChatRemainingSeconds(TeamMember member, long nowMs) {
        long ms = getSlowChatRemainingMs(member, nowMs);
        return (ms + 999L) / 1000L;
    }

    /**
     * Returns 0 and starts a new cooldown when the member may post, or returns the remaining ms
     * without touching state. With a 5 s delay, a post at 10000 stores (10000, 15000), and a call
     * at 12000 then returns 3000. When slow chat is off, nothing is recorded.
     */
    public long tryConsumeSlowChat(TeamMember member, long nowMs) {
        if (!getSettings().isChatSlowed()) {
            return 0L;
        }
        long remainingMs = getSlowChatRemainingMs(member, nowMs);
        if (remainingMs > 0L) {
            return remainingMs;
        }
        // The long literal makes the multiplication run in long arithmetic.
        long delayMs = getSettings().getSlowChatDelaySeconds() * 1000L;
        SlowChatState newState = new SlowChatState(nowMs, nowMs + delayMs);
        getSlowChatStates().put(member.profileId(), newState);
        return 0L;
    }

    /**
     * A delay of zero or less drops every cooldown. A longer or equal delay only updates the
     * settings and leaves existing cooldowns as they are. A shorter delay caps each end at the
     * last message time plus the new delay: last 10000 with end 20000 and a new 4 s delay gives
     * 14000.
     */
    public void handleSlowChatDelayUpdate(int newSeconds) {
        if (newSeconds <= 0) {
            clearSlowChat();
            setSettings(getSettings().withSlowChatDelaySeconds(newSeconds));
            return;
        }
        // Compared before the settings are replaced; afterwards this would compare the new delay
        // with itself.
        boolean noRetroExtend = newSeconds >= getSettings().getSlowChatDelaySeconds();
        setSettings(getSettings().withSlowChatDelaySeconds(newSeconds));
        if (noRetroExtend) {
            return;
        }
        long newDelayMs = newSeconds * 1000L;
        getSlowChatStates().replaceAll((profileId, state) -> {
            long candidateEnd = state.lastMessageAtMs() + newDelayMs;
            // Taking the minimum means this pass can shorten a cooldown but never lengthen it.
            long newEnd = Math.min(state.cooldownEndAtMs(), candidateEnd);
            return new SlowChatState(state.lastMessageAtMs(), newEnd);
        });
    }

    public String getName() {
        return this.data.name();
    }

    public TeamPublicStatus getStatus() {
        return this.data.status();
    }

    public boolean isOpen() {
        return this.data.open();
    }

    /**
     * Returns the snapshot's unmodifiable set; changes go through addMember, removeMember or
     * setMembers.
     */
    public Set<TeamMember> getMembers() {
        return this.data.members();
    }

    public TeamSettings getSettings() {
        return this.data.settings();
    }

    @Nullable
    public String getJoinCode() {
        return this.data.joinCode();
    }

    @Nullable
    public PredefinedKind getPredefinedKind() {
        return this.data.predefinedKind();
    }

    public boolean isPredefined() {
        return this.data.predefinedKind() != null;
    }

    public int getId() {
        return this.data.id();
    }

    public boolean isMember(@NotNull User user) {
        return isMember(user.getProfileId());
    }

    public boolean isMember(@NotNull UUID profileId) {
        return this.data.findMember(profileId) != null;
    }

    /**
     * True only when the user is a member and their active team ID equals this team's ID.
     */
    public boolean isUserActive(@NotNull User user) {
        if (!isMember(user)) {
            return false;
        }
        return getId() == user.getActiveTeamId();
    }

    @Nullable
    public TeamMember getMember(@NotNull UUID profileId) {
        return this.data.findMember(profileId);
    }

    @Nullable
    public TeamMember getMember(@NotNull User user) {
        return getMember(user.getProfileId());
    }

    public boolean canOpenlyJoin() {
        return isPublic() && isOpen();
    }

    /**
     * Join codes work for public and private teams, while hidden teams fall under canInvitedJoin;
     * all three checks also need the open flag.
     */
    public boolean canJoinCodesJoin() {
        return (isPublic() || isPrivate()) && isOpen();
    }

    public boolean canInvitedJoin() {
        return isHidden() && isOpen();
    }

    public boolean isPublic() {
        return getStatus() == TeamPublicStatus.PUBLIC;
    }

    public boolean isPrivate() {
        return getStatus() == TeamPublicStatus.PRIVATE;
    }

    public boolean isHidden() {
        return getStatus() == TeamPublicStatus.HIDDEN;
    }

    public Team setName(String name) {
        this.data = this.data.withName(name);
        return this;
    }

    public Team setStatus(TeamPublicStatus status) {
        this.data = this.data.withStatus(status);
        return this;
    }

    public Team setOpen(boolean open) {
        this.data = this.data.withOpen(open);
        return this;
    }

    /**
     * TeamMember equality uses the profile ID only, so addAll keeps the existing entry for any
     * profile already present and ignores the incoming one, including its role and mute.
     */
    public Team addMembers(Set<TeamMember> members) {
        final var merged = new HashSet<>(getMembers());
        merged.addAll(members);
        return setMembers(merged);
    }

    public Team setMembers(Set<TeamMember> members) {
        this.data = this.data.withMembers(members);
        return this;
    }

    public Team setSettings(TeamSettings settings) {
        this.data = this.data.withSettings(settings);
        return this;
    }

    public Team setJoinCode(String joinCode) {
        this.data = this.data.withJoinCode(joinCode);
        return this;
    }

    public Team addMember(@NotNull User user) {
        return addMember(user, TeamRoles.MEMBER);
    }

    public Team addMember(@NotNull User user, @NotNull TeamRoles role) {
        return addMember(user.getProfileId(), role);
    }

    public Team addMember(@NotNull UUID profileId, @NotNull TeamRoles role) {
        return addMember(TeamMember.newMember(profileId, role));
    }

    /**
     * Removing first is needed because HashSet.add keeps an equal element that is already present;
     * this way the new role, mute and version replace the old entry.
     */
    public Team addMember(@NotNull TeamMember teamMember) {
        final var merged = new HashSet<>(getMembers());
        merged.remove(teamMember);
        merged.add(teamMember);
        return setMembers(merged);
    }

    public Team removeMember(@NotNull UUID profileId) {
        final var merged = new HashSet<>(getMembers());
        // An absent profile ID leaves the set unchanged, but a new snapshot is still installed.
        merged.removeIf(m -> m.profileId().equals(profileId));
        return setMembers(merged);
    }

    public Team removeMember(@NotNull User user) {
        return removeMember(user.getProfileId());
    }

    public Team removeMember(@NotNull TeamMember teamMember) {
        return removeMember(teamMember.profileId());
    }

    // Ban management methods
    public void ban(@NotNull UUID profileId) {
        // Only the banned set changes, and a banned profile stays in the member set until it is
        // removed separately. Banning twice or unbanning an absent ID leaves the set as it was.
        final var banned = new HashSet<>(this.data.bannedMembers());
        banned.add(profileId);
        this.data = this.data.withBannedMembers(banned);
    }

    public void unban(@NotNull UUID profileId) {
        final var banned = new HashSet<>(this.data.bannedMembers());
        banned.remove(profileId);
        this.data = this.data.withBannedMembers(banned);
    }

    public boolean isBanned(@NotNull UUID profileId) {
        return this.data.bannedMembers().contains(profileId);
    }

    public Set<UUID> getBannedMembers() {
        return this.data.bannedMembers();
    }

    // Message location management methods
    public List<MessageLocation> getMessageLocations() {
        return this.data.messageLocations();
    }

    public boolean hasMessageLocations() {
        return this.data.hasMessageLocations();
    }

    public List<MessageLocation> getDiscordLocations() {
        return this.data.getDiscordLocations();
    }

    public Team setMessageLocations(@NotNull List<MessageLocation> locations) {
        this.data = this.data.withMessageLocations(locations);
        return this;
    }

    public Team addMessageLocation(@NotNull MessageLocation location) {
        // Appends even when an equal location is already present.
        final var merged = new ArrayList<>(getMessageLocations());
        merged.add(location);
        return setMessageLocations(merged);
    }

    public Team removeMessageLocation(@NotNull MessageLocation location) {
        final var merged = new ArrayList<>(getMessageLocations());
        // List.remove drops only the first equal entry; a missing one changes nothing.
        merged.remove(location);
        return setMessageLocations(merged);
    }

}
