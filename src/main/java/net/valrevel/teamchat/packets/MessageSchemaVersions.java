/*
 * Records, for each message type, the lowest API version a peer needs. Types without an entry fall
 * back to the first element of TeamChatAPI.apiVersions, and isCompatible checks the peer's version
 * against that minimum.
 */
package net.valrevel.teamchat.packets;

import java.util.EnumMap;
import java.util.Map;

import net.valrevel.teamchat.TeamChatAPI;

public class MessageSchemaVersions {

    private static final Map<MessageType, String> MIN_API_VERSION = new EnumMap<>(MessageType.class);

    public static void set(MessageType type, String minVersion) {
        MIN_API_VERSION.put(type, minVersion);
    }

    public static String getMinApiVersion(MessageType type) {
        return MIN_API_VERSION.getOrDefault(type, TeamChatAPI.apiVersions.get(0));
    }

    public static boolean isCompatible(MessageType type, String peerApiVersion) {
        return TeamChatAPI.apiVersionAndHigher(peerApiVersion, getMinApiVersion(type));
    }
}
