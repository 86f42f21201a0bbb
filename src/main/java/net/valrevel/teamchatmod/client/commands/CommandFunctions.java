/*
 * Static Brigadier callbacks for the client-side team chat commands, together with a hook on
 * outgoing chat. Most handlers follow one pattern: refuse with 0 and a feedback line when
 * TeamChatWS.isConnected() is false, read the command arguments, send one packet through
 * TeamChatWS.sendMessage, and turn an IOException into the generic error line. Other handlers
 * change local state in ClientAuthConfig or ConfigManager and save it, or ask ConnectionManager to
 * connect, disconnect or switch servers. The toggleTeamChatMessages flag is shared by
 * toggleTeamChat and allowChatMessage. The login handlers use the pending code held by
 * LoginPairing and the saved sessionCode. No handler waits for a server reply; a return of 1 only
 * means the request was sent or scheduled.
 */
package net.valrevel.teamchatmod.client.commands;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.io.IOException;
import java.util.Map;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.valrevel.teamchat.TeamChatAPI;
import net.valrevel.teamchat.api.utils.Colors;
import net.valrevel.teamchat.api.utils.Formatting;
import net.valrevel.teamchat.auth.login.GameSessionSelfRevokeRequestMessage;
import net.valrevel.teamchat.auth.login.LoginCodeRequestMessage;
import net.valrevel.teamchat.auth.login.LoginConfirmRequestMessage;
import net.valrevel.teamchat.client.state.ClientUser;
import net.valrevel.teamchat.client.ws.ConnectionManager;
import net.valrevel.teamchat.client.ws.TeamChatWS;
import net.valrevel.teamchat.client.ws.WebSocketEventListener;
import net.valrevel.teamchat.packets.client.GameType;
import net.valrevel.teamchat.packets.client.PrivateMessageReplyRequestMessage;
import net.valrevel.teamchat.packets.client.PrivateMessageSendRequestMessage;
import net.valrevel.teamchat.packets.client.team.TeamAwayMessage;
import net.valrevel.teamchat.packets.client.team.TeamBanMessage;
import net.valrevel.teamchat.packets.client.team.TeamCloseMessage;
import net.valrevel.teamchat.packets.client.team.TeamCreateMessage;
import net.valrevel.teamchat.packets.client.team.TeamDemoteMessage;
import net.valrevel.teamchat.packets.client.team.TeamDisbandMessage;
import net.valrevel.teamchat.packets.client.team.TeamHiddenMessage;
import net.valrevel.teamchat.packets.client.team.TeamJoinCodeMessage;
import net.valrevel.teamchat.packets.client.team.TeamJoinMessage;
import net.valrevel.teamchat.packets.client.team.TeamKickMessage;
import net.valrevel.teamchat.packets.client.team.TeamLabelMessage;
import net.valrevel.teamchat.packets.client.team.TeamLeaveMessage;
import net.valrevel.teamchat.packets.client.team.TeamMembersMessage;
import net.valrevel.teamchat.packets.client.team.TeamMuteMessage;
import net.valrevel.teamchat.packets.client.team.TeamNewJoinCodeMessage;
import net.valrevel.teamchat.packets.client.team.TeamOnlineMessage;
import net.valrevel.teamchat.packets.client.team.TeamOpenMessage;
import net.valrevel.teamchat.packets.client.team.TeamPrivateMessage;
import net.valrevel.teamchat.packets.client.team.TeamPromoteMessage;
import net.valrevel.teamchat.packets.client.team.TeamPublicMessage;
import net.valrevel.teamchat.packets.client.team.TeamReturnMessage;
import net.valrevel.teamchat.packets.client.team.TeamSendMsgMessage;
import net.valrevel.teamchat.packets.client.team.TeamSettingsUpdateMessage;
import net.valrevel.teamchat.packets.client.team.TeamSwitchMessage;
import net.valrevel.teamchat.packets.client.team.TeamUnBanMessage;
import net.valrevel.teamchat.packets.client.team.TeamUnMuteMessage;
import net.valrevel.teamchatmod.client.config.ClientAuthConfig;
import net.valrevel.teamchatmod.client.config.ConfigManager;
import net.valrevel.teamchatmod.client.config.ConfigMenu;
import net.valrevel.teamchatmod.client.config.TeamSettingsMenu;
import net.valrevel.teamchatmod.client.utils.TextFormatter;
import net.valrevel.teamchatmod.client.websocket.LoginPairing;

/**
 * Holds only static members, so handlers share no per-instance state; the only shared state they
 * touch is in the config classes and the socket classes they call.
 */
public class CommandFunctions {

	/**
	 * Feedback text for notConnected. The &-codes are left for TextFormatter.formatText to turn
	 * into styling. The field is not final, and notConnectedText reads it on every call, so any
	 * change shows up in later messages.
	 */
	public static String NOT_CONNECTED = "&cYou are not connected to any servers.";
	/**
	 * Generic failure text used by both errorReturn overloads. Any cause is written only to the
	 * log and is never shown to the player.
	 */
	public static String ERROR = "&cThere was an error executing that command.";

	//teams
	public static int createTeam(CommandContext<FabricClientCommandSource> context) {
		// This is the template for most handlers below. Bail out with 0 before reading any
		// argument, send exactly one packet, and return 1 once sendMessage has returned without an
		// IOException. A 1 does not mean the server accepted the request.
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}

		try {
			TeamChatWS.sendMessage(new TeamCreateMessage());
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}
	public static int createTeamName(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}

		// Brigadier throws if no argument named "name" exists on the matched node, so this string
		// must match how the command tree registers it.
		String name = context.getArgument("name", String.class);

		// The length limit is checked before anything is sent. A 33-character name gets the error
		// line and 0, and no packet goes out; exactly 32 characters passes.
		if (name.length() > 32) {
			commandSource.sendFeedback(TextFormatter.prefixText().append(TextFormatter.formatText("&cTeam name can only be 32 characters long.")));
			return 0;
		}

		try {
			// Only the name comes from the command; the other three constructor arguments are
			// fixed here.
			TeamChatWS.sendMessage(new TeamCreateMessage(name, null, true, null));
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int joinTeam(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}

		// The argument is looked up under "join code", space included, so it has to match the node
		// name exactly.
		String joinCode = context.getArgument("join code", String.class);

		try {
			TeamChatWS.sendMessage(new TeamJoinMessage(joinCode));
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int awayTeam(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}
		try {
			// Takes no argument. The request goes out as an empty packet, and the server decides
			// what it applies to.
			TeamChatWS.sendMessage(new TeamAwayMessage());
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int leaveTeam(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}
		try {
			TeamChatWS.sendMessage(new TeamLeaveMessage());
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int teamLabel(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}

		// The label is sent unchanged, with no length check like the one createTeamName applies to
		// names.
		String label = context.getArgument("label", String.class);

		try {
			TeamChatWS.sendMessage(new TeamLabelMessage(label));
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}


	public static int teamDisband(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}
		try {
			TeamChatWS.sendMessage(new TeamDisbandMessage());
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int teamOpen(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}
		try {
			TeamChatWS.sendMessage(new TeamOpenMessage());
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int teamClose(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}
		try {
			TeamChatWS.sendMessage(new TeamCloseMessage());
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}


	public static int teamPublic(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}
		try {
			TeamChatWS.sendMessage(new TeamPublicMessage());
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int teamPrivate(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}
		try {
			TeamChatWS.sendMessage(new TeamPrivateMessage());
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int teamJoinCode(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}
		try {
			TeamChatWS.sendMessage(new TeamJoinCodeMessage());
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int teamNewJoinCode(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}
		try {
			TeamChatWS.sendMessage(new TeamNewJoinCodeMessage());
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int teamReturn(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}
		try {
			TeamChatWS.sendMessage(new TeamReturnMessage());
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int teamSwitch(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}

		String label = context.getArgument("label", String.class);

		// getTeamIdByLabel walks the current user's team map, so a missing user is caught first.
		// It is reported through the errorReturn overload that takes no exception and logs
		// nothing.
		if (ClientUser.getUser() == null) {
			return errorReturn(commandSource);
		}

		// The typed label is resolved to a team id locally, and only that id goes to the server.
		int teamId = getTeamIdByLabel(label);
		try {
			TeamChatWS.sendMessage(new TeamSwitchMessage(teamId));
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static Integer getTeamIdByLabel(String label) {
		// Linear scan of the user's id-to-label map, compared case-insensitively, so "Alpha" finds
		// a team labelled "alpha". The first match in map iteration order wins, and -1 comes back
		// when nothing matches. ClientUser.getUser() must be non-null here, which teamSwitch
		// checks first.
		for (Map.Entry<Integer, String> entry : ClientUser.getUser().getTeamsLabels().entrySet()) {
			if (entry.getValue().equalsIgnoreCase(label)) {
				return entry.getKey();
			}
		}
		return -1;
	}

	///chat requests

	public static int sendTeamMessage(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}

		String message = context.getArgument("message", String.class);

		try {
			// This is the same packet that allowChatMessage builds when it reroutes typed chat, so
			// the command and the toggle reach the team the same way.
			TeamChatWS.sendMessage(new TeamSendMsgMessage(message));
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int sendPrivateMessage(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}

		// The target is a plain name string. The client does not check it against known or online
		// players.
		String username = context.getArgument("target", String.class);
		String message = context.getArgument("message", String.class);
		try {
			TeamChatWS.sendMessage(new PrivateMessageSendRequestMessage(username, message));
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int sendPrivateMessageReply(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}

		String message = context.getArgument("message", String.class);
		try {
			// A reply carries only the text; the client supplies no recipient.
			TeamChatWS.sendMessage(new PrivateMessageReplyRequestMessage(message));
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	//team mod commands
	public static int teamKick(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}

		// Like the other moderation handlers down to teamUnBan, this sends the typed name with no
		// rank or membership check on the client.
		String username = context.getArgument("name", String.class);

		try {
			TeamChatWS.sendMessage(new TeamKickMessage(username));
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int teamHidden(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}
		try {
			// Takes no name argument, unlike the moderation commands around it.
			TeamChatWS.sendMessage(new TeamHiddenMessage());
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int teamMute(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}

		String username = context.getArgument("name", String.class);

		try {
			TeamChatWS.sendMessage(new TeamMuteMessage(username));
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int teamUnMute(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}

		String username = context.getArgument("name", String.class);

		try {
			TeamChatWS.sendMessage(new TeamUnMuteMessage(username));
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int teamPromote(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}

		String username = context.getArgument("name", String.class);

		try {
			TeamChatWS.sendMessage(new TeamPromoteMessage(username));
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int teamDemote(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}

		String username = context.getArgument("name", String.class);

		try {
			TeamChatWS.sendMessage(new TeamDemoteMessage(username));
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int teamBan(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}

		String username = context.getArgument("name", String.class);

		try {
			TeamChatWS.sendMessage(new TeamBanMessage(username));
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int teamUnBan(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}

		String username = context.getArgument("name", String.class);

		try {
			TeamChatWS.sendMessage(new TeamUnBanMessage(username));
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	//team info
	public static int onlineTeam(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}
		try {
			// This only sends the request; nothing is printed here.
			TeamChatWS.sendMessage(new TeamOnlineMessage());
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int membersOnTeam(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}
		try {
			TeamChatWS.sendMessage(new TeamMembersMessage());
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	///TEAM CHAT MOD SPECIFIC COMMANDS


	public static int connectToServer(CommandContext<FabricClientCommandSource> context) {
		// Skips the connection guard the packet handlers use and always returns 1. Whatever is
		// already open is left for ConnectionManager.establish to deal with.
		ConnectionManager.establish();
		return 1;
	}

	public static int disconnectFromServer(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		// Unlike connecting, disconnecting requires an open connection. Otherwise the player sees
		// the not-connected line and gets 0.
		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}
		ConnectionManager.disconnect();
		return 1;
	}

	public static int showToken(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		// The stored token is printed in plain text in the player's own feedback. Null and blank
		// values such as "   " both count as unset.
		String currentToken = ClientAuthConfig.configData.token;

		if (currentToken == null || currentToken.isBlank()) {
			commandSource.sendFeedback(TextFormatter.prefixText()
					.append(TextFormatter.formatText("&cNo token set.")));
		} else {
			commandSource.sendFeedback(TextFormatter.prefixText()
					.append(TextFormatter.formatText("&aCurrent token: &f" + currentToken)));
		}
		return 1;
	}

	public static int setToken(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		String newToken = context.getArgument("value", String.class);

		// Unlike clearToken, setting the token goes through ConnectionManager.updateCredentials
		// rather than writing ClientAuthConfig directly, with null as the second argument. setPin
		// mirrors this with null in the first slot. The value is not checked for format.
		ConnectionManager.updateCredentials(newToken, null);

		commandSource.sendFeedback(TextFormatter.prefixText()
				.append(TextFormatter.formatText("&aToken set.")));
		return 1;
	}

	public static int reconnect(CommandContext<FabricClientCommandSource> context) {
		// Same path as connectToServer but passes true to establish, again with no connection
		// guard.
		ConnectionManager.establish(true);
		return 1;
	}

	public static int clearToken(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		// Writes the config directly and saves it without calling ConnectionManager, so an open
		// connection is not touched here. Cleared to "", the config's default, which the config
		// screen's token field needs.
		ClientAuthConfig.configData.token = "";
		ClientAuthConfig.saveConfig();

		commandSource.sendFeedback(TextFormatter.prefixText()
				.append(TextFormatter.formatText("&eToken cleared.")));
		return 1;
	}

	public static int showPin(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		// Same unset rule as showToken: null or blank means no pin.
		String currentPin = ClientAuthConfig.configData.pin;
		if (currentPin == null || currentPin.isBlank()) {
			commandSource.sendFeedback(TextFormatter.prefixText()
					.append(TextFormatter.formatText("&cNo pin set.")));
		} else {
			commandSource.sendFeedback(TextFormatter.prefixText()
					.append(TextFormatter.formatText("&aCurrent pin: &f" + currentPin)));
		}
		return 1;
	}

	public static int setPin(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		String newPin = context.getArgument("value", String.class);

		// Token slot is null here, the reverse of setToken.
		ConnectionManager.updateCredentials(null, newPin);

		commandSource.sendFeedback(TextFormatter.prefixText()
				.append(TextFormatter.formatText("&aPin set.")));
		return 1;
	}

	public static int clearPin(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		// Same as clearToken: only the stored pin is cleared to "" and saved.
		ClientAuthConfig.configData.pin = "";
		ClientAuthConfig.saveConfig();

		commandSource.sendFeedback(TextFormatter.prefixText()
				.append(TextFormatter.formatText("&ePin cleared.")));
		return 1;
	}

	public static int switchServers(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		Component successText;
		// The flag is flipped first, so the branch below and switchServerMode both see the new
		// value. For example, false becomes true, the dev-server text is chosen and
		// switchServerMode(true) runs.
		ConfigManager.configData.useDevServer = !ConfigManager.configData.useDevServer;

		if (ConfigManager.configData.useDevServer) {
			successText = TextFormatter.prefixText().append(TextFormatter.formatText("&aYour server has been switched to the Dev Server."));
		} else {
			successText = TextFormatter.prefixText().append(TextFormatter.formatText("&aYour server has been switched to the Normal Team Chat Server."));
		}

		ConnectionManager.switchServerMode(ConfigManager.configData.useDevServer);

		// The config is saved after the switch request, so the stored flag matches the value
		// ConnectionManager was given. Feedback is sent last, after both.
		ConfigManager.saveConfig();

		commandSource.sendFeedback(successText);

		return 1;
	}

	// ====== OPEN CONFIGS
	public static int openConfig(CommandContext<FabricClientCommandSource> context) {
		final Minecraft client = Minecraft.getInstance();
		// Calling client.execute from a fresh thread makes the client queue the screen change for
		// its main thread instead of running it inside command dispatch.
		new Thread(() -> client.execute(() -> client.setScreenAndShow(ConfigMenu.create(null)))).start();
		return 1;
	}

	public static int openTeamSettings(CommandContext<FabricClientCommandSource> context) {
		final Minecraft client = Minecraft.getInstance();
		// Same thread hand-off as openConfig.
		new Thread(() -> client.execute(() -> client.setScreenAndShow(TeamSettingsMenu.create(null)))).start();

		return 1;
	}

	public static int toggleTeamChat(CommandContext<FabricClientCommandSource> context) {

		FabricClientCommandSource commandSource = context.getSource();

		// This is the flag allowChatMessage reads. It is flipped and saved before the branch, so
		// the message reports the value just stored.
		ConfigManager.configData.toggleTeamChatMessages = !ConfigManager.configData.toggleTeamChatMessages;
		ConfigManager.saveConfig();
		if (ConfigManager.configData.toggleTeamChatMessages) {
			commandSource.sendFeedback(TextFormatter.prefixText()
					.append(TextFormatter.formatText("&aTeam Chat Messages has been toggled on.")));
		} else {
			commandSource.sendFeedback(TextFormatter.prefixText()
					.append(TextFormatter.formatText("&cTeam Chat Messages has been toggled off.")));
		}

		return 1;
	}

	/**
	 * Fabric's outgoing-chat hook. While team chat messages are toggled on and the client is
	 * connected, a plain chat line is sent to the team chat server instead of to the game.
	 */
	public static boolean allowChatMessage(String message) {
		// When rerouting is off or there is no connection, returning true lets the line go to the
		// game as usual.
		if (!ConfigManager.configData.toggleTeamChatMessages || !TeamChatWS.isConnected()) {
			return true;
		}
		try {
			// The whole typed line becomes a team message, with no length or format check here.
			TeamChatWS.sendMessage(new TeamSendMsgMessage(message));
		} catch (IOException e) {
			TeamChatAPI.LOGGER.error(e.getMessage());
		}
		// Returning false cancels the normal chat send even when the team send threw. A failed
		// send then reaches neither chat, and the error is only logged.
		return false;
	}

	// ====== TEAM SETTINGS ======

	public static int settingsModerateMessages(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) return notConnected(commandSource);
		// Each settings handler builds a fresh TeamSettingsUpdateMessage and calls exactly one
		// setter on it, so one command sends one setting. getBool requires "value" to be a bool
		// argument on the matched node.
		boolean val = BoolArgumentType.getBool(context, "value");
		try {
			TeamChatWS.sendMessage(new TeamSettingsUpdateMessage().setModerateMessages(val));
		} catch (IOException e) { return errorReturn(commandSource, e); }
		return 1;
	}

	public static int settingsAllowGuests(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) return notConnected(commandSource);
		boolean val = BoolArgumentType.getBool(context, "value");
		try {
			TeamChatWS.sendMessage(new TeamSettingsUpdateMessage().setAllowGuests(val));
		} catch (IOException e) { return errorReturn(commandSource, e); }
		return 1;
	}

	public static int settingsChatMuted(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) return notConnected(commandSource);
		boolean val = BoolArgumentType.getBool(context, "value");
		try {
			TeamChatWS.sendMessage(new TeamSettingsUpdateMessage().setChatMuted(val));
		} catch (IOException e) { return errorReturn(commandSource, e); }
		return 1;
	}

	public static int settingsSlowChat(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) return notConnected(commandSource);
		boolean val = BoolArgumentType.getBool(context, "value");
		try {
			TeamChatWS.sendMessage(new TeamSettingsUpdateMessage().setSlowChat(val));
		} catch (IOException e) { return errorReturn(commandSource, e); }
		return 1;
	}

	public static int settingsSlowChatDelay(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) return notConnected(commandSource);
		// The value is read as an int. Any range limit comes from how the argument is registered;
		// none is applied here.
		int val = IntegerArgumentType.getInteger(context, "value");
		try {
			TeamChatWS.sendMessage(new TeamSettingsUpdateMessage().setSlowChatDelay(val));
		} catch (IOException e) { return errorReturn(commandSource, e); }
		return 1;
	}

	public static int settingsAllowAllCodes(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) return notConnected(commandSource);
		boolean val = BoolArgumentType.getBool(context, "value");
		try {
			TeamChatWS.sendMessage(new TeamSettingsUpdateMessage().setAllowAllCodes(val));
		} catch (IOException e) { return errorReturn(commandSource, e); }
		return 1;
	}

	public static int settingsUseDiscordRoleColors(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) return notConnected(commandSource);
		boolean val = BoolArgumentType.getBool(context, "value");
		try {
			TeamChatWS.sendMessage(new TeamSettingsUpdateMessage().setUseProfileColors(val));
		} catch (IOException e) { return errorReturn(commandSource, e); }
		return 1;
	}

	public static int settingsAllowUniqueNameColors(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) return notConnected(commandSource);
		boolean val = BoolArgumentType.getBool(context, "value");
		try {
			TeamChatWS.sendMessage(new TeamSettingsUpdateMessage().setAllowUniqueNameColors(val));
		} catch (IOException e) { return errorReturn(commandSource, e); }
		return 1;
	}

	public static int settingsAllowUniqueNameFormatting(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) return notConnected(commandSource);
		boolean val = BoolArgumentType.getBool(context, "value");
		try {
			TeamChatWS.sendMessage(new TeamSettingsUpdateMessage().setAllowUniqueNameFormatting(val));
		} catch (IOException e) { return errorReturn(commandSource, e); }
		return 1;
	}

	public static int settingsLeaderNameColor(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) return notConnected(commandSource);
		// The typed name is upper-cased and spaces become underscores, so "light blue" is looked
		// up as LIGHT_BLUE. There is no trim, so a leading space becomes a leading underscore and
		// fails the lookup.
		String raw = StringArgumentType.getString(context, "value").toUpperCase().replace(" ", "_");
		try {
			// valueOf throws IllegalArgumentException for an unknown name. That branch lists every
			// constant and returns 0 before any packet is built.
			Colors color = Colors.valueOf(raw);
			TeamChatWS.sendMessage(new TeamSettingsUpdateMessage().setLeaderNameColor(color));
		} catch (IllegalArgumentException e) {
			commandSource.sendFeedback(TextFormatter.prefixText()
					.append(TextFormatter.formatText("&cInvalid color. Valid: " + validColors())));
			return 0;
		} catch (IOException e) { return errorReturn(commandSource, e); }
		return 1;
	}

	public static int settingsModNameColor(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) return notConnected(commandSource);
		// Same normalisation and error path as settingsLeaderNameColor.
		String raw = StringArgumentType.getString(context, "value").toUpperCase().replace(" ", "_");
		try {
			Colors color = Colors.valueOf(raw);
			TeamChatWS.sendMessage(new TeamSettingsUpdateMessage().setModNameColor(color));
		} catch (IllegalArgumentException e) {
			commandSource.sendFeedback(TextFormatter.prefixText()
					.append(TextFormatter.formatText("&cInvalid color. Valid: " + validColors())));
			return 0;
		} catch (IOException e) { return errorReturn(commandSource, e); }
		return 1;
	}

	public static int settingsDefaultNameColor(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) return notConnected(commandSource);
		// Same normalisation and error path as settingsLeaderNameColor.
		String raw = StringArgumentType.getString(context, "value").toUpperCase().replace(" ", "_");
		try {
			Colors color = Colors.valueOf(raw);
			TeamChatWS.sendMessage(new TeamSettingsUpdateMessage().setDefaultNameColor(color));
		} catch (IllegalArgumentException e) {
			commandSource.sendFeedback(TextFormatter.prefixText()
					.append(TextFormatter.formatText("&cInvalid color. Valid: " + validColors())));
			return 0;
		} catch (IOException e) { return errorReturn(commandSource, e); }
		return 1;
	}

	public static int settingsAllowedTextColors(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) return notConnected(commandSource);
		// The whole list is upper-cased once and then split on commas. Each part is trimmed and
		// its inner spaces become underscores, so "red, dark gray" yields RED and DARK_GRAY.
		String rawAll = StringArgumentType.getString(context, "value").toUpperCase();
		String[] parts = rawAll.split(",");
		// A HashSet drops repeats, so "red,RED" sends a single RED.
		java.util.Set<Colors> colors = new java.util.HashSet<>();
		// The first invalid part ends the command with 0 and nothing is sent, even if earlier
		// parts were valid. Empty input splits into one empty part and fails, and "red,,blue"
		// fails on its empty middle part. A trailing comma, as in "red,", is accepted because
		// String.split drops trailing empty strings.
		for (String part : parts) {
			try {
				colors.add(Colors.valueOf(part.trim().replace(" ", "_")));
			} catch (IllegalArgumentException e) {
				commandSource.sendFeedback(TextFormatter.prefixText()
						.append(TextFormatter.formatText("&cInvalid color \"" + part.trim() + "\". Valid: " + validColors())));
				return 0;
			}
		}
		try {
			TeamChatWS.sendMessage(new TeamSettingsUpdateMessage().setAllowedTextColors(colors));
		} catch (IOException e) { return errorReturn(commandSource, e); }
		return 1;
	}

	public static int settingsAllowedTextFormatting(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();
		if (!TeamChatWS.isConnected()) return notConnected(commandSource);
		// Same parsing and failure rules as settingsAllowedTextColors, but checked against the
		// Formatting enum.
		String rawAll = StringArgumentType.getString(context, "value").toUpperCase();
		String[] parts = rawAll.split(",");
		java.util.Set<Formatting> formatting = new java.util.HashSet<>();
		for (String part : parts) {
			try {
				formatting.add(Formatting.valueOf(part.trim().replace(" ", "_")));
			} catch (IllegalArgumentException e) {
				commandSource.sendFeedback(TextFormatter.prefixText()
						.append(TextFormatter.formatText("&cInvalid formatting \"" + part.trim() + "\". Valid: " + validFormatting())));
				return 0;
			}
		}
		try {
			TeamChatWS.sendMessage(new TeamSettingsUpdateMessage().setAllowedTextFormatting(formatting));
		} catch (IOException e) { return errorReturn(commandSource, e); }
		return 1;
	}

	private static String validColors() {
		// Joins every Colors constant name with ", " in declaration order for the error line. The
		// string is rebuilt on each call.
		return java.util.Arrays.stream(Colors.values())
				.map(Enum::name)
				.collect(java.util.stream.Collectors.joining(", "));
	}

	private static String validFormatting() {
		// Same as validColors, for Formatting.
		return java.util.Arrays.stream(Formatting.values())
				.map(Enum::name)
				.collect(java.util.stream.Collectors.joining(", "));
	}

	// ── LOGIN COMMANDS ────────────────────────────────────────────

	public static int requestLogin(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();

		// Refuse to pair while a non-guest account is already logged in.
		boolean alreadyLoggedIn = TeamChatWS.isConnected()
				&& ClientUser.getUser() != null
				&& !ClientUser.getUser().isGuest();
		// Only a connected, non-guest user blocks pairing. A guest, or no user loaded yet, lets
		// the request through.
		if (alreadyLoggedIn) {
			commandSource.sendFeedback(TextFormatter.prefixText()
					.append(TextFormatter.formatText("&cYou're already logged in. Use &f/teamchat login logout&c first to pair a different account.")));
			return 0;
		}

		// Already connected, for example as a guest, so the request goes out at once.
		if (TeamChatWS.isConnected()) {
			sendLoginCodeRequest();
		} else {
			// Not connected yet: connect, then send the request once the socket opens.
			TeamChatWS.addListener(new WebSocketEventListener() {
				@Override
				public void onOpen() {
					// The listener removes itself before sending, so it acts on the first open
					// only. Later reopenings do not send another code request.
					TeamChatWS.removeListener(this);
					sendLoginCodeRequest();
				}
			});
			// The listener is registered before this call, so it is already in place when the
			// socket opens.
			ConnectionManager.establishForDeviceLogin();
		}
		// Returns 1 once the request is sent or scheduled; it does not wait for a code.
		return 1;
	}

	private static void sendLoginCodeRequest() {
		// The profile id and name are read at send time. In the deferred case, that is when the
		// socket opens, not when the command ran.
		Minecraft client = Minecraft.getInstance();
		try {
			TeamChatWS.sendMessage(new LoginCodeRequestMessage(
					GameType.MINECRAFT.name(),
					TeamChatAPI.API_VERSION,
					TeamChatAPI.API_VERSION,
					String.valueOf(client.getGameProfile().id()),
					client.getGameProfile().name(),
					null
			));
		} catch (IOException e) {
			// Failure is only logged. This method has no command source, since it can run from the
			// onOpen callback, so the player gets no feedback.
			TeamChatAPI.LOGGER.error("Failed to send login code request: {}", e.getMessage());
		}
	}

	public static int loginConfirm(CommandContext<FabricClientCommandSource> context) {
		// Approve and deny share one path and differ only in the boolean sent.
		return sendLoginConfirmation(context.getSource(), true);
	}

	public static int loginDeny(CommandContext<FabricClientCommandSource> context) {
		return sendLoginConfirmation(context.getSource(), false);
	}

	private static int sendLoginConfirmation(FabricClientCommandSource commandSource, boolean approve) {
		// The pending code is checked before the connection, so with no pending request the player
		// sees that message even while disconnected.
		String pendingCode = LoginPairing.getPending();
		if (pendingCode == null) {
			commandSource.sendFeedback(TextFormatter.prefixText()
					.append(TextFormatter.formatText("&cNo pending login request.")));
			return 0;
		}

		if (!TeamChatWS.isConnected()) {
			return notConnected(commandSource);
		}

		try {
			// The same pending code is sent for approve and deny, and it is not cleared here.
			TeamChatWS.sendMessage(new LoginConfirmRequestMessage(pendingCode, approve));
		} catch (IOException e) {
			return errorReturn(commandSource, e);
		}
		return 1;
	}

	public static int loginLogout(CommandContext<FabricClientCommandSource> context) {
		FabricClientCommandSource commandSource = context.getSource();

		// Null and blank both mean there is no saved session, and the command returns 0 without
		// touching the connection.
		String sessionCode = ClientAuthConfig.configData.sessionCode;
		if (sessionCode == null || sessionCode.isBlank()) {
			commandSource.sendFeedback(TextFormatter.prefixText()
					.append(TextFormatter.formatText("&cNo saved session to log out of.")));
			return 0;
		}

		if (TeamChatWS.isConnected()) {
			try {
				TeamChatWS.sendMessage(new GameSessionSelfRevokeRequestMessage(sessionCode));
			} catch (IOException e) {
				// A failed send returns before the local clear below, so the saved session stays
				// in the config.
				return errorReturn(commandSource, e);
			}
		} else {
			// Without a connection no revoke request can be sent, so only the local copy is
			// cleared.
			commandSource.sendFeedback(TextFormatter.prefixText()
					.append(TextFormatter.formatText("&eNot connected — clearing the saved session locally only. Revoke it from teamchat.example/sessions if you want it removed remotely too.")));
		}

		// Reached when the revoke request was sent or when disconnected. Like clearToken and
		// clearPin, the value is set to "" and saved.
		ClientAuthConfig.configData.sessionCode = "";
		ClientAuthConfig.saveConfig();
		commandSource.sendFeedback(TextFormatter.prefixText()
				.append(TextFormatter.formatText("&eLogged out of this device's saved session.")));
		return 1;
	}

	// ── END LOGIN COMMANDS ────────────────────────────────────────

	// ====== BASE COMMANDS ======

	private static int notConnected(FabricClientCommandSource source) {
		// Every guard above returns this value directly, so a refused command reports 0 to
		// Brigadier.
		source.sendFeedback(notConnectedText());
		return 0;
	}

	/**
	 * Overload for failures with nothing to log, as in teamSwitch when no user is loaded.
	 */
	private static int errorReturn(FabricClientCommandSource source) {
		source.sendFeedback(errorText());
		return 0;
	}

	private static int errorReturn(FabricClientCommandSource source, IOException e) {
		source.sendFeedback(errorText());
		// Only the exception's message is logged, not its stack trace; the player sees just the
		// ERROR text.
		TeamChatAPI.LOGGER.error(e.getMessage());
		return 0;
	}

	private static Component notConnectedText() {
		// Built fresh on every call from the current NOT_CONNECTED value, with
		// TextFormatter.prefixText in front.
		return TextFormatter.prefixText().append(TextFormatter.formatText(NOT_CONNECTED));
	}

	private static Component errorText() {
		// Built the same way as notConnectedText, from the current ERROR value.
		return TextFormatter.prefixText().append(TextFormatter.formatText(ERROR));
	}
}
