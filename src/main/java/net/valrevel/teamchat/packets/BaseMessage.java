/*
 * Base for every wire message: it stores the MessageType and the creation time in epoch
 * milliseconds, which getReportedTime formats through TimeUtil.
 */
package net.valrevel.teamchat.packets;

import net.valrevel.teamchat.utils.TimeUtil;

import org.jetbrains.annotations.NotNull;

public abstract class BaseMessage {
    @NotNull
    public final MessageType type;
    public final long timestamp;

    public BaseMessage(@NotNull MessageType type) {
        this.type = type;
        this.timestamp = System.currentTimeMillis();
    }

    public String getReportedTime() {
        return TimeUtil.formatMillis(timestamp);
    }

    public @NotNull MessageType getType() { return type; }
    public long getTimestamp() { return timestamp; }
}
