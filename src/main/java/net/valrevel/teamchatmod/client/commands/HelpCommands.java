/*
 * Supplies the handlers that Commands binds to bare action literals, such as join typed without a
 * code. Each method takes the command context and returns 1, the success count Brigadier reports
 * for the command.
 */
package net.valrevel.teamchatmod.client.commands;

import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

/**
 * The methods are bound as method references in the command tree, so each one must keep the
 * signature int(CommandContext<FabricClientCommandSource>).
 */
public class HelpCommands {

    public static int help(CommandContext<FabricClientCommandSource> context) {
        return 1;
    }

    public static int helpCreate(CommandContext<FabricClientCommandSource> context) {
        return 1;
    }

    public static int helpInvite(CommandContext<FabricClientCommandSource> context) {
        return 1;
    }

    public static int helpJoin(CommandContext<FabricClientCommandSource> context) {
        return 1;
    }

    public static int helpAway(CommandContext<FabricClientCommandSource> context) {
        return 1;
    }

    public static int helpLeave(CommandContext<FabricClientCommandSource> context) {
        return 1;
    }

    public static int helpDisband(CommandContext<FabricClientCommandSource> context) {
        return 1;
    }

    public static int helpLabel(CommandContext<FabricClientCommandSource> context) {
        return 1;
    }

    public static int helpReturn(CommandContext<FabricClientCommandSource> context) {
        return 1;
    }

    public static int helpSwitch(CommandContext<FabricClientCommandSource> context) {
        return 1;
    }

    public static int helpMessage(CommandContext<FabricClientCommandSource> context) {
        return 1;
    }
    
    public static int helpDm(CommandContext<FabricClientCommandSource> context) {
        return 1;
    }
    
    public static int helpDmReply(CommandContext<FabricClientCommandSource> context) {
        return 1;
    }

    /**
     * This is the bare handler for kick and also for mute, unmute, promote, demote, ban and unban,
     * so any change here affects all seven commands.
     */
    public static int helpKick(CommandContext<FabricClientCommandSource> context) {
        return 1;
    }
    
    /**
     * Runs both for a bare connection alias and for a bare "/chat connection".
     */
    public static int helpConnection(CommandContext<FabricClientCommandSource> context) {
        return 1;
    }
    
}
