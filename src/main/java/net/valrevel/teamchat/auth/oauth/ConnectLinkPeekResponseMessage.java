/*
 * Immutable reply to a link-nonce lookup, pairing a validity flag with a Discord identity and any
 * existing profile found for it. The invalid factory sets every descriptive field to null. A valid
 * reply comes from the full constructor, which also accepts null for the existing-profile fields.
 * Callers check isValid before reading the rest.
 */
package net.valrevel.teamchat.auth.oauth;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.Nullable;

public class ConnectLinkPeekResponseMessage extends BaseMessage {

    /**
     * False only from invalid() or from an explicit false passed to the constructor; the other
     * fields are then expected to be null.
     */
    private final boolean valid;
    private final @Nullable String discordId;
    private final @Nullable String discordTag;
    /**
     * Nullable even in a valid reply, because the constructor does not tie it to the valid flag.
     */
    private final @Nullable UUID existingProfileId;
    private final @Nullable String existingDisplayName;

    public ConnectLinkPeekResponseMessage(boolean valid,
                                          @Nullable String discordId,
                                          @Nullable String discordTag,
                                          @Nullable UUID existingProfileId,
                                          @Nullable String existingDisplayName) {
        super(MessageType.CONNECT_LINK_PEEK_RESPONSE);
        this.valid = valid;
        this.discordId = discordId;
        this.discordTag = discordTag;
        this.existingProfileId = existingProfileId;
        this.existingDisplayName = existingDisplayName;
    }

    /**
     * Shortcut for a failed lookup: valid is false and all four other fields are null.
     */
    public static ConnectLinkPeekResponseMessage invalid() {
        return new ConnectLinkPeekResponseMessage(false, null, null, null, null);
    }

    public boolean isValid() { return valid; }
    public @Nullable String getDiscordId() { return discordId; }
    public @Nullable String getDiscordTag() { return discordTag; }
    public @Nullable UUID getExistingProfileId() { return existingProfileId; }
    public @Nullable String getExistingDisplayName() { return existingDisplayName; }
}
