/*
 * Promote request naming a member, tagged MessageType.PROMOTE; getName returns the name exactly as
 * constructed, without cleaning.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class TeamPromoteMessage extends BaseMessage {
    private final String name;
    public TeamPromoteMessage(@NotNull String name) {
        super(MessageType.PROMOTE);
        this.name = name;
    }

    public String getName() { return name; }
}
