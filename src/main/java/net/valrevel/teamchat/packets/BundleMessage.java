/*
 * Groups several messages under one BUNDLE_MESSAGE so they travel in a single frame; the success
 * helpers append a SuccessMessage and return the same bundle for chaining.
 */
package net.valrevel.teamchat.packets;

import java.util.ArrayList;
import java.util.List;

import net.valrevel.teamchat.packets.server.SuccessMessage;

public class BundleMessage extends BaseMessage {
    private final List<BaseMessage> messages;

    public BundleMessage(List<BaseMessage> messages) {
        super(MessageType.BUNDLE_MESSAGE);
        // Copied into an ArrayList so addMessage works even when the caller passed an immutable
        // list, such as the one the varargs constructor builds.
        this.messages = new ArrayList<>(messages);
    }

    public BundleMessage(BaseMessage ...messages) {
        // List.of rejects null elements, so passing a null message here throws.
        this(List.of(messages));
    }

    public BundleMessage addMessage(BaseMessage message) {
        this.messages.add(message);
        return this;
    }

    /**
     * Returns the live list, so changes made by the caller alter the bundle.
     */
    public List<BaseMessage> getMessages() {
        return messages;
    }

    public BundleMessage success(String textToken, List<String> args, List<Integer> formattedArgs) {
        return addMessage(new SuccessMessage(textToken, args, formattedArgs));
    }

    public BundleMessage success(String textToken, List<String> args) {
        return addMessage(new SuccessMessage(textToken, args));
    }

    public BundleMessage success(String textToken) {
        return addMessage(new SuccessMessage(textToken));
    }
}
