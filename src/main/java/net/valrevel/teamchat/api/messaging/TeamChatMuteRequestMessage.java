/*
 * Asks for a team's chat to be muted or unmuted, sent as TEAM_CHAT_MUTE_REQUEST.
 */
package net.valrevel.teamchat.api.messaging;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

public class TeamChatMuteRequestMessage extends BaseMessage {
    private final int teamId;
    private final boolean muted;

    public TeamChatMuteRequestMessage(int teamId, boolean muted) {
        super(MessageType.TEAM_CHAT_MUTE_REQUEST);
        this.teamId = teamId;
        this.muted = muted;
    }

    public int getTeamId() {
        return teamId;
    }

    public boolean isMuted() {
        return muted;
    }
}
