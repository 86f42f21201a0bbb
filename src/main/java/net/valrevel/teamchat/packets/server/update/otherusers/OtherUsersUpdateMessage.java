/*
 * Builds an OTHER_USERS_UPDATE message that carries public profiles of other users, keyed by
 * profile id, under an action fixed at construction. Each put method marks OTHER_PROFILES in the
 * field set and returns this for chaining, so readers can test the set to see whether profiles
 * were supplied.
 */
package net.valrevel.teamchat.packets.server.update.otherusers;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.valrevel.teamchat.api.profile.PublicProfile;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;
import net.valrevel.teamchat.packets.server.update.UpdateAction;

import org.jetbrains.annotations.NotNull;

public class OtherUsersUpdateMessage extends BaseMessage {
    private final EnumSet<OtherUsersUpdateField> fields = EnumSet.noneOf(OtherUsersUpdateField.class);
    private final UpdateAction action;
    private final Map<UUID, PublicProfile> otherProfilesMap = new HashMap<>();

    public OtherUsersUpdateMessage(@NotNull UpdateAction action) {
        super(MessageType.OTHER_USERS_UPDATE);
        this.action = action;
    }

    public EnumSet<OtherUsersUpdateField> getFields() {
        return fields;
    }

    public UpdateAction getAction() {
        return action;
    }

    /**
     * Returns the live map, not a copy, so entries added through it skip the OTHER_PROFILES flag.
     */
    public Map<UUID, PublicProfile> getOtherProfilesMap() {
        return otherProfilesMap;
    }

    public Set<UUID> getOtherIds() {
        return new HashSet<>(otherProfilesMap.keySet());
    }

    /**
     * A later profile with the same id replaces the earlier one.
     */
    public OtherUsersUpdateMessage putOtherProfile(@NotNull PublicProfile profile) {
        fields.add(OtherUsersUpdateField.OTHER_PROFILES);
        otherProfilesMap.put(profile.id(),profile);
        return this;
    }

    /**
     * An empty collection still marks OTHER_PROFILES while adding nothing.
     */
    public OtherUsersUpdateMessage putAllOtherProfiles(@NotNull Collection<PublicProfile> otherProfiles) {
        fields.add(OtherUsersUpdateField.OTHER_PROFILES);
        for (PublicProfile profile : otherProfiles) {
            otherProfilesMap.put(profile.id(), profile);
        }
        return this;
    }
}
