/*
 * Message of type FRIEND_PRESENCE_UPDATE that reports one friend's presence change. It holds that
 * friend's entry and a flag saying whether the friend is now online.
 */
package net.valrevel.teamchat.packets.server.update.friends;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class FriendPresenceUpdateMessage extends BaseMessage {
	private final FriendPresenceEntry friend;
	/**
	 * A false value reports the friend as no longer online.
	 */
	private final boolean online;

	public FriendPresenceUpdateMessage(@NotNull FriendPresenceEntry friend, boolean online) {
		super(MessageType.FRIEND_PRESENCE_UPDATE);
		this.friend = friend;
		this.online = online;
	}

	public @NotNull FriendPresenceEntry getFriend() {
		return friend;
	}

	public boolean isOnline() {
		return online;
	}
}
