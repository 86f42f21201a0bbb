/*
 * Chat message sent to a team. It carries a team id, the sender's user id, the text and optional
 * argument lists, with TEAM_MESSAGE as both response and related type. The receipt is the only
 * field that can change: it stays null until setReceipt is called.
 */
package net.valrevel.teamchat.packets.server;

import java.util.List;

import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class TeamMessage extends BaseServerResponseMessage {
	private final int teamId;
	private final String userId;
	/**
	 * Not final and set by no constructor, so it is null unless setReceipt is called.
	 */
	private String receipt;

	public TeamMessage(int teamId, @NotNull String userId, @NotNull String message) {
		super(MessageType.TEAM_MESSAGE, MessageType.TEAM_MESSAGE, message);
		this.teamId = teamId;
		this.userId = userId;
	}

	public TeamMessage(int teamId, @NotNull String userId, @NotNull String message, @NotNull List<String> args) {
		super(MessageType.TEAM_MESSAGE, MessageType.TEAM_MESSAGE, message, args);
		this.teamId = teamId;
		this.userId = userId;
	}

	public TeamMessage(int teamId, @NotNull String userId, @NotNull String message, @NotNull List<String> args, @NotNull List<Integer> formattedArgs) {
		super(MessageType.TEAM_MESSAGE, MessageType.TEAM_MESSAGE, message, args, formattedArgs);
		this.teamId = teamId;
		this.userId = userId;
	}

	public int getTeamId() {
		return teamId;
	}

	public String getUserId() {
		return userId;
	}

	public String getReceipt() {
		return receipt;
	}

	/**
	 * Returns this instance, so the call can be chained straight after construction.
	 */
	public TeamMessage setReceipt(String receipt) {
		this.receipt = receipt;
		return this;
	}
}
