/*
 * Empty acknowledgement tagged GAME_PRESENCE_SNAPSHOT_RESPONSE. It has no fields, so its message
 * type is the only thing it conveys.
 */
package net.valrevel.teamchat.auth.login;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

public class GamePresenceSnapshotResponseMessage extends BaseMessage {
    public GamePresenceSnapshotResponseMessage() { super(MessageType.GAME_PRESENCE_SNAPSHOT_RESPONSE); }
}
