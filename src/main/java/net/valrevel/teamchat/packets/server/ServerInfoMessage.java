/*
 * Server message of type SERVER_INFO that wraps one User. Unlike the reply classes, it has no
 * text, argument lists or success flag.
 */
package net.valrevel.teamchat.packets.server;

import net.valrevel.teamchat.api.users.User;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

@SuppressWarnings("unused")
public class ServerInfoMessage extends BaseMessage {
	private final User user;

	public ServerInfoMessage(User user) {
		super(MessageType.SERVER_INFO);
		this.user = user;
	}

	public User getUser() {
		return user;
	}
}
