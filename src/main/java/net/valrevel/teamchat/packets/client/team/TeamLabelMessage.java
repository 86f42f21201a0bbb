/*
 * Request to set a team label; the label is kept raw and passed through MessageUtil.cleanBasic
 * with 64 each time getLabel is called.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;
import net.valrevel.teamchat.utils.MessageUtil;

import org.jetbrains.annotations.NotNull;

public class TeamLabelMessage extends BaseMessage {
    private final String label;
    public TeamLabelMessage(@NotNull String label) {
        super(MessageType.TEAM_LABEL);
        this.label = label;
    }

    public String getLabel() { return MessageUtil.cleanBasic(label, 64); }
}
