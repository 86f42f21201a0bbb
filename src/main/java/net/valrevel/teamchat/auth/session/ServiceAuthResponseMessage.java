/*
 * Reply to a service's auth request, implementing Outcome with a success flag, a message and the
 * assigned service entry. accepted() sets success to true, fixes the message to "accepted" and
 * stores the entry; rejected() sets success to false, uses the reason as the message and leaves
 * the entry null.
 */
package net.valrevel.teamchat.auth.session;

import net.valrevel.teamchat.mesh.ServiceInfo;
import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Auth Server's verdict on a {@link ServiceAuthRequestMessage}. On success it carries the
 * service entry the Auth Server assigned.
 */
public class ServiceAuthResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    /**
     * Null after rejected(), so check isSuccess or test for null before using the result of
     * getAssigned.
     */
    @Nullable
    private final ServiceInfo assigned;

    /**
     * The public constructor does not tie the entry to the flag, so only the factories guarantee
     * the pairing.
     */
    public ServiceAuthResponseMessage(boolean success, @NotNull String message, @Nullable ServiceInfo assigned) {
        super(MessageType.SERVICE_AUTH_RESPONSE);
        this.success = success;
        this.message = message;
        this.assigned = assigned;
    }

    public static ServiceAuthResponseMessage accepted(@NotNull ServiceInfo assigned) {
        return new ServiceAuthResponseMessage(true, "accepted", assigned);
    }

    public static ServiceAuthResponseMessage rejected(@NotNull String reason) {
        return new ServiceAuthResponseMessage(false, reason, null);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    @Nullable public ServiceInfo getAssigned() { return assigned; }
}
