/*
 * Request to lift a ban on a name, tagged MessageType.TEAM_UNBAN; getName returns the name as
 * constructed, without cleaning.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class TeamUnBanMessage extends BaseMessage {
    private final String name;
    public TeamUnBanMessage(@NotNull String name) {
        super(MessageType.TEAM_UNBAN);
        this.name = name;
    }

    public String getName() { return name; }

}
