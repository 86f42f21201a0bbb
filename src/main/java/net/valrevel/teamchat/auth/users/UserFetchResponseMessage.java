/*
 * Carries the UserData records returned for a fetch request, stored as the list given with no
 * filtering or ordering applied here.
 */
package net.valrevel.teamchat.auth.users;

import java.util.List;

import net.valrevel.teamchat.api.users.UserData;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class UserFetchResponseMessage extends BaseMessage {

    private final List<UserData> users;

    public UserFetchResponseMessage(@NotNull List<UserData> users) {
        super(MessageType.USER_FETCH_RESPONSE);
        this.users = users;
    }

    public List<UserData> getUsers() {
        return users;
    }
}
