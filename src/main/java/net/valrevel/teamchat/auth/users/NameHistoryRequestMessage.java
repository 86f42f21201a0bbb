/*
 * Carries a request for one page of an account's name-change history, keyed by profile id and
 * tagged with the NAME_HISTORY_REQUEST type.
 */
package net.valrevel.teamchat.auth.users;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class NameHistoryRequestMessage extends BaseMessage {

    private final UUID profileId;
    // 1-based page of history entries.
    private final int page;

    public NameHistoryRequestMessage(@NotNull UUID profileId) {
        this(profileId, 1);
    }

    public NameHistoryRequestMessage(@NotNull UUID profileId, int page) {
        super(MessageType.NAME_HISTORY_REQUEST);
        this.profileId = profileId;
        // Pages below 1 are raised to 1, so 0 or -5 both ask for the first page.
        this.page = Math.max(1, page);
    }

    @NotNull
    public UUID getProfileId() {
        return profileId;
    }

    public int getPage() {
        return page;
    }
}
