/*
 * Message of type FRIEND_PRESENCE_SNAPSHOT that lists the online friends as presence entries, all
 * sent in one message rather than one friend at a time.
 */
package net.valrevel.teamchat.packets.server.update.friends;

import java.util.List;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class FriendPresenceSnapshotMessage extends BaseMessage {
	private final List<FriendPresenceEntry> onlineFriends;

	public FriendPresenceSnapshotMessage(@NotNull List<FriendPresenceEntry> onlineFriends) {
		super(MessageType.FRIEND_PRESENCE_SNAPSHOT);
		// The list is stored by reference, so later changes by the caller show through
		// getOnlineFriends.
		this.onlineFriends = onlineFriends;
	}

	public @NotNull List<FriendPresenceEntry> getOnlineFriends() {
		return onlineFriends;
	}
}
