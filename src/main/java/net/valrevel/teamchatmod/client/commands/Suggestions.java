/*
 * Supplies Brigadier tab-completion providers for the mod's client commands, each drawing
 * candidates from one source: the two text-style enums, the signed-in user's team labels and join
 * codes, or the online-friend list. Every provider lowercases both the typed remainder and each
 * candidate before calling SharedSuggestionProvider.matchesSubStr, so matching ignores case while
 * the suggestion keeps its own casing.
 */
package net.valrevel.teamchatmod.client.commands;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Map;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.commands.SharedSuggestionProvider;
import net.valrevel.teamchat.api.utils.Colors;
import net.valrevel.teamchat.api.utils.Formatting;
import net.valrevel.teamchat.client.state.ClientUser;
import net.valrevel.teamchat.client.state.FriendPresence;

public class Suggestions {
    /**
     * Offers Colors constants by enum name and always completes at once; an empty remainder lets
     * every constant through, because matchesSubStr accepts empty input.
     */
    public static SuggestionProvider<FabricClientCommandSource> getColors = (context, builder) -> {
        for (Colors color : Colors.values()) {
            if (SharedSuggestionProvider.matchesSubStr(builder.getRemaining().toLowerCase(),
                    color.name().toLowerCase())) {
                builder.suggest(color.name());
            }
        }
        return builder.buildFuture();
    };

    public static SuggestionProvider<FabricClientCommandSource> getFormatting = (context, builder) -> {
        for (Formatting fmt : Formatting.values()) {
            if (SharedSuggestionProvider.matchesSubStr(builder.getRemaining().toLowerCase(),
                    fmt.name().toLowerCase())) {
                builder.suggest(fmt.name());
            }
        }
        return builder.buildFuture();
    };

    public static SuggestionProvider<FabricClientCommandSource> getTeamLabels = (context, builder) -> {
        // Without a signed-in user the builder is returned empty, so the argument still completes,
        // just with no suggestions. Only the label strings are offered; the integer keys are
        // ignored.
        if (ClientUser.getUser() != null) {
            for (Map.Entry<Integer, String> entry : ClientUser.getUser().getTeamsLabels().entrySet()) {
                if (entry != null) {
                    if (SharedSuggestionProvider.matchesSubStr(builder.getRemaining().toLowerCase(),
                            entry.getValue().toLowerCase())) {
                        builder.suggest(entry.getValue());
                    }
                }
            }
        }
        return builder.buildFuture();
    };

    public static SuggestionProvider<FabricClientCommandSource> getOnlineFriends = (context, builder) -> {
        // Unlike the team providers, this reads FriendPresence without checking for a signed-in
        // user; null names are skipped.
        for (String name : FriendPresence.getOnlineFriends().values()) {
            if (name != null) {
                if (SharedSuggestionProvider.matchesSubStr(builder.getRemaining().toLowerCase(),
                        name.toLowerCase())) {
                    builder.suggest(name);
                }
            }
        }
        return builder.buildFuture();
    };

    public static SuggestionProvider<FabricClientCommandSource> getAllJoinCodes = (context, builder) -> {
        // Candidates are the user's default join codes; with no user, or only null entries,
        // nothing is suggested.
        if (ClientUser.getUser() != null) {
            for (String entry : ClientUser.getUser().getDefaultJoinCodes()) {
                if (entry != null) {
                    if (SharedSuggestionProvider.matchesSubStr(builder.getRemaining().toLowerCase(),
                            entry.toLowerCase())) {
                        builder.suggest(entry);
                    }
                }
            }
        }
        return builder.buildFuture();
    };
}
