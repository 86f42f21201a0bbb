/*
 * Acknowledgement tagged GAME_PRESENCE_UPDATE_RESPONSE with no fields, so it reports no success
 * flag or message.
 */
package net.valrevel.teamchat.auth.login;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

public class GamePresenceUpdateResponseMessage extends BaseMessage {
    public GamePresenceUpdateResponseMessage() { super(MessageType.GAME_PRESENCE_UPDATE_RESPONSE); }
}
