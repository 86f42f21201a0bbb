/*
 * Team chat send request. The text is stored once: getRawMessage returns it untouched, while
 * getMessage passes it through MessageUtil.cleanBasic, so each caller picks the form it needs.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;
import net.valrevel.teamchat.utils.MessageUtil;

import org.jetbrains.annotations.NotNull;

public class TeamSendMsgMessage extends BaseMessage {
    private final String message;

    public TeamSendMsgMessage(@NotNull String message) {
        super(MessageType.SEND_TEAM_MESSAGE);
        this.message = message;
    }

    public String getRawMessage() {
        return message;
    }
    public String getMessage() { return MessageUtil.cleanBasic(message); }
}
