/*
 * Builds the mod's client-side Brigadier command tree and registers it with Fabric's client
 * command dispatcher. register hooks the registration event and, for each action, registers one
 * top-level command per alias read from ConfigManager.configData. teamChat builds one root that
 * nests every action under a fixed subcommand name. Each action builder returns a literal whose
 * bare form usually runs a help or default handler, while its argument nodes pass the parsed input
 * to CommandFunctions, with Suggestions supplying tab completions. Both paths share the same
 * builders, so changing one builder changes the alias form and the nested form together.
 */
package net.valrevel.teamchatmod.client.commands;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.valrevel.teamchatmod.client.config.ConfigManager;

/**
 * Holds only static builder methods and keeps no state, so each call builds a fresh node tree that
 * the dispatcher then owns.
 */
public class Commands {

	/**
	 * Call this once during client setup. The lambda runs only when Fabric fires the client
	 * command event, and the alias lists are read then rather than when register is called, so
	 * ConfigManager.configData must already be loaded by that time.
	 */
	public static void register() {

		// The registry access argument is not used because none of the argument types here need
		// registry data.
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
			// Each alias becomes its own root command carrying the full nested tree, so with
			// aliases "chat" and "tc" both "/chat switch x" and "/tc switch x" reach teamSwitch
			// with label "x". An empty alias list registers nothing for that action at the top
			// level.
			for (String command:ConfigManager.configData.teamChatCommandAliases) {
				dispatcher.register(Commands.teamChat(command));
			}
			// Connection aliases carry only the connection subtree at the root, so "/<alias>
			// connect" acts exactly like "/chat connection connect" and reaches connectToServer.
			for (String command:ConfigManager.configData.connectionCommandAliases) {
				dispatcher.register(Commands.connection(command));
			}
			for (String command:ConfigManager.configData.loginCommandAliases) {
				dispatcher.register(Commands.login(command));
			}
			for (String command:ConfigManager.configData.createCommandAliases) {
				dispatcher.register(Commands.create(command));
			}
			for (String command:ConfigManager.configData.joinCommandAliases) {
				dispatcher.register(Commands.join(command));
			}
			for (String command:ConfigManager.configData.joinCodeCommandAliases) {
				dispatcher.register(Commands.joinCode(command));
			}
			for (String command:ConfigManager.configData.awayCommandAliases) {
				dispatcher.register(Commands.away(command));
			}
			for (String command:ConfigManager.configData.leaveCommandAliases) {
				dispatcher.register(Commands.leave(command));
			}
			for (String command:ConfigManager.configData.disbandCommandAliases) {
				dispatcher.register(Commands.disband(command));
			}
			for (String command:ConfigManager.configData.returnCommandAliases) {
				dispatcher.register(Commands.doReturn(command));
			}
			for (String command:ConfigManager.configData.switchCommandAliases) {
				dispatcher.register(Commands.doSwitch(command));
			}
			for (String command:ConfigManager.configData.labelCommandAliases) {
				dispatcher.register(Commands.label(command));
			}
			for (String command:ConfigManager.configData.messageCommandAliases) {
				dispatcher.register(Commands.message(command));
			}
			// A dm alias takes the target and message directly after it, so "/<alias> player1 hi
			// there" calls sendPrivateMessage with target "player1" and message "hi there".
			for (String command:ConfigManager.configData.dmCommandAliases) {
				dispatcher.register(Commands.dm(command));
			}
			for (String command:ConfigManager.configData.dmReplyCommandAliases) {
				dispatcher.register(Commands.dmReply(command));
			}
			for (String command:ConfigManager.configData.configCommandAliases) {
				dispatcher.register(Commands.config(command));
			}
			for (String command:ConfigManager.configData.onlineCommandAliases) {
				dispatcher.register(Commands.online(command));
			}
			for (String command:ConfigManager.configData.membersCommandAliases) {
				dispatcher.register(Commands.members(command));
			}
			for (String command:ConfigManager.configData.kickCommandAliases) {
				dispatcher.register(Commands.kick(command));
			}
			for (String command:ConfigManager.configData.newJoinCodeCommandAliases) {
				dispatcher.register(Commands.newJoinCode(command));
			}
			for (String command:ConfigManager.configData.publicCommandAliases) {
				dispatcher.register(Commands.teamPublic(command));
			}
			for (String command:ConfigManager.configData.privateCommandAliases) {
				dispatcher.register(Commands.teamPrivate(command));
			}
			for (String command:ConfigManager.configData.toggleCommandAliases) {
				dispatcher.register(Commands.toggle(command));
			}
			for (String command:ConfigManager.configData.openCommandAliases) {
				dispatcher.register(Commands.teamOpen(command));
			}
			for (String command:ConfigManager.configData.closeCommandAliases) {
				dispatcher.register(Commands.teamClose(command));
			}			
			for (String command:ConfigManager.configData.hiddenCommandAliases) {
				dispatcher.register(Commands.teamHidden(command));
			}
			for (String command:ConfigManager.configData.muteCommandAliases) {
				dispatcher.register(Commands.mute(command));
			}
			for (String command:ConfigManager.configData.unmuteCommandAliases) {
				dispatcher.register(Commands.unmute(command));
			}
			for (String command:ConfigManager.configData.promoteCommandAliases) {
				dispatcher.register(Commands.promote(command));
			}
			for (String command:ConfigManager.configData.demoteCommandAliases) {
				dispatcher.register(Commands.demote(command));
			}
			for (String command:ConfigManager.configData.banCommandAliases) {
				dispatcher.register(Commands.ban(command));
			}
			for (String command:ConfigManager.configData.unbanCommandAliases) {
				dispatcher.register(Commands.unban(command));
			}
			// Loop order does not affect parsing because every alias is a separate root literal,
			// but two actions given the same alias string register under the same root name and
			// end up sharing one node.
			for (String command:ConfigManager.configData.settingsCommandAliases) {
				dispatcher.register(Commands.settings(command));
			}
		});
	}

	/**
	 * The root's own executes opens the config screen, so a bare alias behaves like the config
	 * subcommand. The subcommand names below are fixed literals, not config aliases, so editing an
	 * action's alias list never renames "/<root> switch" or any other nested form.
	 */
	public static LiteralArgumentBuilder<FabricClientCommandSource> teamChat(String command) {
		return ClientCommands.literal(command)
				// base command - opens the config menu
				.executes(CommandFunctions::openConfig)

				// connection and logins
				// /chat connection
				.then(connection("connection"))
				// /chat login
				.then(login("login"))

				// team management
				// /chat create
				.then(create("create"))
				// /chat join
				.then(join("join"))
				// /chat joincode
				.then(joinCode("joincode"))
				// /chat away
				.then(away("away"))
				// /chat leave
				.then(leave("leave"))
				// /chat disband
				.then(disband("disband"))
				// /chat return
				.then(doReturn("return"))

				// multiple team and switching teams
				// /chat switch
				.then(doSwitch("switch"))
				// /chat label
				.then(label("label"))
				.then(message("message"))
				.then(dm("dm"))
				.then(dmReply("reply"))
				.then(config("config"))
				.then(online("online"))
				.then(members("members"))
				.then(kick("kick"))
				.then(newJoinCode("newjoincode"))
				// /chat public
				.then(teamPublic("public"))
				// /chat private
				.then(teamPrivate("private"))
				// /chat open
				.then(teamOpen("open"))
				// /chat close
				.then(teamClose("close"))
				// /chat toggle
				.then(toggle("toggle"))
				// /chat hidden
				.then(teamHidden("hidden"))
				// /chat mute
				.then(mute("mute"))
				// /chat unmute
				.then(unmute("unmute"))
				// /chat promote
				.then(promote("promote"))
				// /chat demote
				.then(demote("demote"))
				// /chat ban
				.then(ban("ban"))
				// /chat unban
				.then(unban("unban"))
				// /chat settings
				.then(settings("settings"))
				;
	}

	/**
	 * A bare connection runs connection help. connect, disconnect, reconnect and developerserver
	 * are leaves with no arguments. token and pin have the same shape: bare runs showToken or
	 * showPin, set takes a value, and clear runs clearToken or clearPin.
	 */
	public static LiteralArgumentBuilder<FabricClientCommandSource> connection(String command) {
		// The set value is a greedy string, so "token set abc def" passes "abc def" as one value.
		// The set node has no executes of its own, so "token set" with nothing after it is
		// rejected by the dispatcher as incomplete.
		return ClientCommands.literal(command)
				.executes(HelpCommands::helpConnection)

				// /chat connection connect
				.then(ClientCommands.literal("connect").executes(CommandFunctions::connectToServer))
				// /chat connection disconnect
				.then(ClientCommands.literal("disconnect").executes(CommandFunctions::disconnectFromServer))
				// /chat connection reconnect
				.then(ClientCommands.literal("reconnect").executes(CommandFunctions::reconnect))
				// /chat connection developerserver
				.then(ClientCommands.literal("developerserver").executes(CommandFunctions::switchServers))
				// /chat connection token
				.then(ClientCommands.literal("token")
						.executes(CommandFunctions::showToken)

						// /chat connection token set
						.then(ClientCommands.literal("set")
								.then(ClientCommands.argument("value", StringArgumentType.greedyString())
										.executes(CommandFunctions::setToken)))

						// /chat connection token clear
						.then(ClientCommands.literal("clear").executes(CommandFunctions::clearToken)))
				// /chat connection pin
				.then(ClientCommands.literal("pin")
						.executes(CommandFunctions::showPin)

						// /chat connection pin set
						.then(ClientCommands.literal("set")
								.then(ClientCommands.argument("value", StringArgumentType.greedyString())
										.executes(CommandFunctions::setPin)))

						// /chat connection pin clear
						.then(ClientCommands.literal("clear").executes(CommandFunctions::clearPin)));
	}

	/**
	 * A bare login runs requestLogin, and confirm, deny and logout are leaves with no arguments,
	 * so any trailing text after them fails to parse.
	 */
	public static LiteralArgumentBuilder<FabricClientCommandSource> login(String command) {
		return ClientCommands.literal(command)
				// /chat login
				.executes(CommandFunctions::requestLogin)
				// /chat login confirm
				.then(ClientCommands.literal("confirm").executes(CommandFunctions::loginConfirm))
				// /chat login deny
				.then(ClientCommands.literal("deny").executes(CommandFunctions::loginDeny))
				// /chat login logout
				.then(ClientCommands.literal("logout").executes(CommandFunctions::loginLogout));
	}

	/**
	 * There are two entry points. A bare create calls createTeam, and any text after it goes whole
	 * to createTeamName, so "create My Team" passes the name "My Team" with its space kept.
	 */
	public static LiteralArgumentBuilder<FabricClientCommandSource> create(String command) {
		return ClientCommands.literal(command)
				// /chat create
				.executes(CommandFunctions::createTeam)
				// /chat create <name>
				.then(ClientCommands.argument("name", StringArgumentType.greedyString())
						.executes(CommandFunctions::createTeamName));
	}
	
	/**
	 * The argument name "join code" contains a space, and handlers must read it with that exact
	 * key. The code is greedy, so spaces stay in the value, and Suggestions.getAllJoinCodes offers
	 * completions without restricting what can be typed.
	 */
	public static LiteralArgumentBuilder<FabricClientCommandSource> join(String command) {
		return ClientCommands.literal(command)
				.executes(HelpCommands::helpJoin)
				// /chat join
				.then(ClientCommands.argument("join code", StringArgumentType.greedyString())
						.executes(CommandFunctions::joinTeam)
						.suggests(Suggestions.getAllJoinCodes));
	}	

	/**
	 * A leaf with no arguments, like newJoinCode, away, leave, disband, return, online, public,
	 * private, open, close, members, config, toggle and hidden. Because these nodes have no
	 * children, any text after the literal is rejected before a handler runs.
	 */
	public static LiteralArgumentBuilder<FabricClientCommandSource> joinCode(String command) {
		return ClientCommands.literal(command)
				// /chat joinCode
				.executes(CommandFunctions::teamJoinCode);
	}
	
	public static LiteralArgumentBuilder<FabricClientCommandSource> newJoinCode(String command) {
		return ClientCommands.literal(command)
				// /chat newjoincode
				.executes(CommandFunctions::teamNewJoinCode);
	}
	
	public static LiteralArgumentBuilder<FabricClientCommandSource> away(String command) {
		return ClientCommands.literal(command)
				// /chat away
				.executes(CommandFunctions::awayTeam);
	}
	
	public static LiteralArgumentBuilder<FabricClientCommandSource> leave(String command) {
		return ClientCommands.literal(command)
				// /chat leave
				.executes(CommandFunctions::leaveTeam);
	}

	public static LiteralArgumentBuilder<FabricClientCommandSource> disband(String command) {
		return ClientCommands.literal(command)
				// /chat disband
				.executes(CommandFunctions::teamDisband);
	}

	// named doReturn because "return" is a Java keyword
	public static LiteralArgumentBuilder<FabricClientCommandSource> doReturn(String command) {
		return ClientCommands.literal(command)
				// /chat return
				.executes(CommandFunctions::teamReturn);
	}
	
	/**
	 * The label is greedy and its suggestions come from Suggestions.getTeamLabels. A typed label
	 * that is not among the suggestions is still passed to teamSwitch unchanged, so that handler
	 * must deal with unknown labels itself.
	 */
	public static LiteralArgumentBuilder<FabricClientCommandSource> doSwitch(String command) {
		return ClientCommands.literal(command)
				.executes(HelpCommands::helpSwitch)
				.then(ClientCommands.argument("label", StringArgumentType.greedyString())
						.executes(CommandFunctions::teamSwitch)
						.suggests(Suggestions.getTeamLabels));
	}

	/**
	 * Unlike switch, label offers no suggestions, and everything after the literal goes to
	 * teamLabel as the new label, so "label main team" passes "main team".
	 */
	public static LiteralArgumentBuilder<FabricClientCommandSource> label(String command) {
		return ClientCommands.literal(command)
				.executes(HelpCommands::helpLabel)
				.then(ClientCommands.argument("label", StringArgumentType.greedyString())
						.executes(CommandFunctions::teamLabel));
	}

	/**
	 * The whole remainder of the line forms the message, so "message hello team" sends "hello
	 * team". A bare message runs the message help instead of sending an empty text.
	 */
	public static LiteralArgumentBuilder<FabricClientCommandSource> message(String command) {
		return ClientCommands.literal(command)
				.executes(HelpCommands::helpMessage)
				.then(ClientCommands.argument("message", StringArgumentType.greedyString())
						.executes(CommandFunctions::sendTeamMessage));
	}
	
	/**
	 * The target uses word(), which stops at the first space and accepts only unquoted letters,
	 * digits and the characters _ - . +, so the message starts after it. "dm player1 see you soon"
	 * gives target "player1" and message "see you soon". A target with no message has no executes
	 * and fails as incomplete. Suggestions.getOnlineFriends only proposes targets and does not
	 * restrict them.
	 */
	public static LiteralArgumentBuilder<FabricClientCommandSource> dm(String command) {
		return ClientCommands.literal(command)
				.executes(HelpCommands::helpDm)
				.then(ClientCommands.argument("target", StringArgumentType.word())
						.suggests(Suggestions.getOnlineFriends)
						.then(ClientCommands.argument("message", StringArgumentType.greedyString())
								.executes(CommandFunctions::sendPrivateMessage)));
	}
	
	/**
	 * Reply takes no target argument, so the handler must work out the recipient itself, and the
	 * full remainder of the line is the message.
	 */
	public static LiteralArgumentBuilder<FabricClientCommandSource> dmReply(String command) {
		return ClientCommands.literal(command)
				.executes(HelpCommands::helpDmReply)
				.then(ClientCommands.argument("message", StringArgumentType.greedyString())
						.executes(CommandFunctions::sendPrivateMessageReply));
	}

	public static LiteralArgumentBuilder<FabricClientCommandSource> online(String command) {
		return ClientCommands.literal(command)
				// /chat online
				.executes(CommandFunctions::onlineTeam);
	}

	
	/**
	 * The method is prefixed with team because "private" is a Java keyword and cannot be used as a
	 * method name. teamPublic below follows the same pattern.
	 */
	public static LiteralArgumentBuilder<FabricClientCommandSource> teamPrivate(String command) {
		return ClientCommands.literal(command)
				// /chat private
				.executes(CommandFunctions::teamPrivate);
	}

	public static LiteralArgumentBuilder<FabricClientCommandSource> teamPublic(String command) {
		return ClientCommands.literal(command)
				// /chat public
				.executes(CommandFunctions::teamPublic);		
	}
	
	public static LiteralArgumentBuilder<FabricClientCommandSource> teamOpen(String command) {
		return ClientCommands.literal(command)
				// /chat open
				.executes(CommandFunctions::teamOpen);
	}
	
	public static LiteralArgumentBuilder<FabricClientCommandSource> teamClose(String command) {
		return ClientCommands.literal(command)
				// /chat close
				.executes(CommandFunctions::teamClose);		
	}
	
	public static LiteralArgumentBuilder<FabricClientCommandSource> members(String command) {
		return ClientCommands.literal(command)
				// /chat members
				.executes(CommandFunctions::membersOnTeam);
	}

	/**
	 * The name is greedy, so a name containing spaces reaches teamKick intact. A bare kick runs
	 * helpKick.
	 */
	public static LiteralArgumentBuilder<FabricClientCommandSource> kick(String command) {
		return ClientCommands.literal(command)
				.executes(HelpCommands::helpKick)
				.then(ClientCommands.argument("name", StringArgumentType.greedyString())
						.executes(CommandFunctions::teamKick));
	}
	
	/**
	 * Uses the same handler as the bare root command, so "/chat" and "/chat config" open the same
	 * screen.
	 */
	public static LiteralArgumentBuilder<FabricClientCommandSource> config(String command) {
		return ClientCommands.literal(command)
				// /chat config
				.executes(CommandFunctions::openConfig);
	}

	public static LiteralArgumentBuilder<FabricClientCommandSource> toggle(String command) {
		return ClientCommands.literal(command)
				// /chat toggle
				.executes(CommandFunctions::toggleTeamChat);
	}
	
	public static LiteralArgumentBuilder<FabricClientCommandSource> teamHidden(String command) {
		return ClientCommands.literal(command)
				// /chat hidden
				.executes(CommandFunctions::teamHidden);
	}

	/**
	 * A bare mute runs helpKick, the same handler as a bare kick. Mute, unmute, promote, demote,
	 * ban and unban all share this handler and the same greedy name argument, so the bare form of
	 * all seven changes together.
	 */
	public static LiteralArgumentBuilder<FabricClientCommandSource> mute(String command) {
		return ClientCommands.literal(command)
				.executes(HelpCommands::helpKick)
				.then(ClientCommands.argument("name", StringArgumentType.greedyString())
						.executes(CommandFunctions::teamMute));
	}
	
	public static LiteralArgumentBuilder<FabricClientCommandSource> unmute(String command) {
		return ClientCommands.literal(command)
				.executes(HelpCommands::helpKick)
				.then(ClientCommands.argument("name", StringArgumentType.greedyString())
						.executes(CommandFunctions::teamUnMute));
	}
	
	public static LiteralArgumentBuilder<FabricClientCommandSource> promote(String command) {
		return ClientCommands.literal(command)
				.executes(HelpCommands::helpKick)
				.then(ClientCommands.argument("name", StringArgumentType.greedyString())
						.executes(CommandFunctions::teamPromote));
	}
	
	public static LiteralArgumentBuilder<FabricClientCommandSource> demote(String command) {
		return ClientCommands.literal(command)
				.executes(HelpCommands::helpKick)
				.then(ClientCommands.argument("name", StringArgumentType.greedyString())
						.executes(CommandFunctions::teamDemote));
	}

	public static LiteralArgumentBuilder<FabricClientCommandSource> ban(String command) {
		return ClientCommands.literal(command)
				.executes(HelpCommands::helpKick)
				.then(ClientCommands.argument("name", StringArgumentType.greedyString())
						.executes(CommandFunctions::teamBan));
	}
	
	public static LiteralArgumentBuilder<FabricClientCommandSource> unban(String command) {
		return ClientCommands.literal(command)
				.executes(HelpCommands::helpKick)
				.then(ClientCommands.argument("name", StringArgumentType.greedyString())
						.executes(CommandFunctions::teamUnBan));
	}
	
	/**
	 * A bare settings runs openTeamSettings. Each option literal has no executes of its own, so it
	 * must be followed by its value, and every value uses the argument key "value". Boolean
	 * options accept only true or false. slowchatdelay uses integer(0), so "slowchatdelay -1"
	 * fails to parse and never reaches the handler, while 0 is accepted. The three color options
	 * take a single word with color suggestions. allowedcolors and allowedformatting take the rest
	 * of the line, such as a comma-separated list.
	 */
	public static LiteralArgumentBuilder<FabricClientCommandSource> settings(String command) {
		return ClientCommands.literal(command)
				// /chat settings
				.executes(CommandFunctions::openTeamSettings)
				
				// /chat settings moderatemessages <true/false>
				.then(ClientCommands.literal("moderatemessages")
						.then(ClientCommands.argument("value", BoolArgumentType.bool())
								.executes(CommandFunctions::settingsModerateMessages)))
				
				// /chat settings chatmuted <true/false>
				.then(ClientCommands.literal("chatmuted")
						.then(ClientCommands.argument("value", BoolArgumentType.bool())
								.executes(CommandFunctions::settingsChatMuted)))
				
				// /chat settings slowchat <true/false>
				.then(ClientCommands.literal("slowchat")
						.then(ClientCommands.argument("value", BoolArgumentType.bool())
								.executes(CommandFunctions::settingsSlowChat)))
				
				// /chat settings slowchatdelay <number>
				.then(ClientCommands.literal("slowchatdelay")
						.then(ClientCommands.argument("value", IntegerArgumentType.integer(0))
								.executes(CommandFunctions::settingsSlowChatDelay)))
				
				// /chat settings allowallcodes <true/false>
				.then(ClientCommands.literal("allowallcodes")
						.then(ClientCommands.argument("value", BoolArgumentType.bool())
								.executes(CommandFunctions::settingsAllowAllCodes)))
				
				// /chat settings discordrolecolors <true/false>
				.then(ClientCommands.literal("discordrolecolors")
						.then(ClientCommands.argument("value", BoolArgumentType.bool())
								.executes(CommandFunctions::settingsUseDiscordRoleColors)))
				
				// /chat settings uniquenamecolors <true/false>
				.then(ClientCommands.literal("uniquenamecolors")
						.then(ClientCommands.argument("value", BoolArgumentType.bool())
								.executes(CommandFunctions::settingsAllowUniqueNameColors)))
				
				// /chat settings uniquenameformatting <true/false>
				.then(ClientCommands.literal("uniquenameformatting")
						.then(ClientCommands.argument("value", BoolArgumentType.bool())
								.executes(CommandFunctions::settingsAllowUniqueNameFormatting)))
				
				// /chat settings leadercolor <color>
				.then(ClientCommands.literal("leadercolor")
						.then(ClientCommands.argument("value", StringArgumentType.word())
								.suggests(Suggestions.getColors)
								.executes(CommandFunctions::settingsLeaderNameColor)))
				
				// /chat settings modcolor <color>
				.then(ClientCommands.literal("modcolor")
						.then(ClientCommands.argument("value", StringArgumentType.word())
								.suggests(Suggestions.getColors)
								.executes(CommandFunctions::settingsModNameColor)))
				
				// /chat settings defaultcolor <color>
				.then(ClientCommands.literal("defaultcolor")
						.then(ClientCommands.argument("value", StringArgumentType.word())
								.suggests(Suggestions.getColors)
								.executes(CommandFunctions::settingsDefaultNameColor)))
				
				// /chat settings allowedcolors <csv string>
				.then(ClientCommands.literal("allowedcolors")
						.then(ClientCommands.argument("value", StringArgumentType.greedyString())
								.executes(CommandFunctions::settingsAllowedTextColors)))

				// /chat settings allowedformatting <csv string>
				.then(ClientCommands.literal("allowedformatting")
						.then(ClientCommands.argument("value", StringArgumentType.greedyString())
								.suggests(Suggestions.getFormatting)
								.executes(CommandFunctions::settingsAllowedTextFormatting)))
				
				// /chat settings allowguests <true/false>
				.then(ClientCommands.literal("allowguests")
						.then(ClientCommands.argument("value", BoolArgumentType.bool())
								.executes(CommandFunctions::settingsAllowGuests)))
				;
	}
	
}
