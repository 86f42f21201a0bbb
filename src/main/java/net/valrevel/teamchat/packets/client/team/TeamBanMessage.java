/*
 * Team ban request naming its target; getName returns the name exactly as constructed, with no
 * MessageUtil cleaning.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class TeamBanMessage extends BaseMessage {
    private final String name;
    public TeamBanMessage(@NotNull String name) {
        super(MessageType.TEAM_BAN);
        this.name = name;
    }

    public String getName() { return name; }
}
