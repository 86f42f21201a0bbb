/*
 * Client request that carries one name and is tagged UN_MUTE, so the shared message base marks it
 * as an unmute request.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class TeamUnMuteMessage extends BaseMessage {
	private final String name;

	public TeamUnMuteMessage(@NotNull String name) {
		super(MessageType.UN_MUTE);
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
