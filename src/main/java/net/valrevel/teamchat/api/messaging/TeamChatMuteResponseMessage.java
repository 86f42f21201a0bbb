/*
 * Reports the result of a mute request as an Outcome, sent as TEAM_CHAT_MUTE_RESPONSE. Success
 * comes from applied(), which fixes the message to "applied" and records the team name; failure
 * comes from rejected(), which uses the reason as the message and leaves the team name null.
 */
package net.valrevel.teamchat.api.messaging;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TeamChatMuteResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    @Nullable
    private final String teamName;

    /**
     * Unlike the factories, this constructor checks none of its arguments.
     */
    public TeamChatMuteResponseMessage(boolean success, @NotNull String message, @Nullable String teamName) {
        super(MessageType.TEAM_CHAT_MUTE_RESPONSE);
        this.success = success;
        this.message = message;
        this.teamName = teamName;
    }

    public static TeamChatMuteResponseMessage applied(@NotNull String teamName) {
        return new TeamChatMuteResponseMessage(true, "applied", teamName);
    }

    public static TeamChatMuteResponseMessage rejected(@NotNull String reason) {
        return new TeamChatMuteResponseMessage(false, reason, null);
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Nullable
    public String getTeamName() {
        return teamName;
    }
}
