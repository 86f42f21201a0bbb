/*
 * Kick request naming a member; unlike the ban, mute, promote and demote requests, getName runs
 * the name through MessageUtil.cleanBasic with 64.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;
import net.valrevel.teamchat.utils.MessageUtil;

import org.jetbrains.annotations.NotNull;

public class TeamKickMessage extends BaseMessage {
    private final String name;
    public TeamKickMessage(@NotNull String name) {
        super(MessageType.TEAM_KICK);
        this.name = name;
    }

    public String getName() { return MessageUtil.cleanBasic(name, 64); }

}
