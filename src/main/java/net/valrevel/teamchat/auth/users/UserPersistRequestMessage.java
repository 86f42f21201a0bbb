/*
 * Wraps one desired UserData state in a USER_PERSIST_REQUEST message, holding the reference as
 * passed and exposing it unchanged through getDesired.
 */
package net.valrevel.teamchat.auth.users;

import net.valrevel.teamchat.api.users.UserData;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class UserPersistRequestMessage extends BaseMessage {

    private final UserData desired;

    public UserPersistRequestMessage(@NotNull UserData desired) {
        super(MessageType.USER_PERSIST_REQUEST);
        this.desired = desired;
    }

    public UserData getDesired() {
        return desired;
    }
}
