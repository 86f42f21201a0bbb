/*
 * Carries chat text under the MESSAGE type, plus an optional receipt that starts null and can be
 * set after construction through a chaining setter.
 */
package net.valrevel.teamchat.packets;

import org.jetbrains.annotations.NotNull;

public class MessageMessage extends BaseMessage {

    private final String message;
    private String receipt;

    public MessageMessage(@NotNull String message) {
        super(MessageType.MESSAGE);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getReceipt() {
        return receipt;
    }

    public MessageMessage setReceipt(String receipt) {
        this.receipt = receipt;
        return this;
    }
}
