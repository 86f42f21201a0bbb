package net.valrevel.teamchat.auth.session;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

/**
 * Asks a service for its configuration and runtime status. Answered by a {@link ServiceStatusResponseMessage}.
 */
public class ServiceStatusRequestMessage extends BaseMessage {
    public ServiceStatusRequestMessage() {
        super(MessageType.SERVICE_STATUS_REQUEST);
    }
}
