/*
 * Wraps a single ObjectUpdated record in a message typed OBJECT_UPDATED, so a change notice for
 * one object can travel as a BaseMessage with a getter for it.
 */
package net.valrevel.teamchat.auth.sync;

import lombok.Getter;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@Getter
public class ObjectUpdatedMessage extends BaseMessage {

    private final ObjectUpdated update;

    public ObjectUpdatedMessage(@NotNull ObjectUpdated update) {
        super(MessageType.OBJECT_UPDATED);
        this.update = update;
    }
}
