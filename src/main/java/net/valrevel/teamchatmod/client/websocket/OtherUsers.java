/*
 * Client-side table of other users' ids and display names, kept in one shared static map that
 * server update messages change. applyUpdate picks a handler by the message's action, and each
 * handler acts only on the OTHER_NAMES field: ADD inserts or overwrites entries, REMOVE drops the
 * listed ids, and UPDATE renames only ids already known.
 */
package net.valrevel.teamchatmod.client.websocket;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.valrevel.teamchat.packets.server.update.otherusers.OtherUsersUpdateField;
import net.valrevel.teamchat.packets.server.update.otherusers.OtherUsersUpdateMessage;

@Environment(EnvType.CLIENT)
public class OtherUsers {
    public static Map<String, String> otherUsers = new HashMap<>();

    /**
     * A message whose fields list lacks OTHER_NAMES leaves the map unchanged for every action.
     */
    public static void applyUpdate(OtherUsersUpdateMessage message) {
        switch (message.action) {
            case UPDATE -> actionUpdate(message);
            case ADD -> actionAdd(message);
            case REMOVE -> actionRemove(message);
        }
    }

    private static void actionUpdate(OtherUsersUpdateMessage message) {
        for (OtherUsersUpdateField field: message.fields) {
            switch (field) {
                case OTHER_NAMES -> updateAllUserNames(message.othersNames);
            }
        }
    }

    private static void actionAdd(OtherUsersUpdateMessage message) {
        for (OtherUsersUpdateField field: message.fields) {
            switch (field) {
                case OTHER_NAMES -> otherUsers.putAll(message.othersNames);
            }
        }
    }

    private static void actionRemove(OtherUsersUpdateMessage message) {
        for (OtherUsersUpdateField field: message.fields) {
            switch (field) {
                case OTHER_NAMES -> {
                    for (String id: message.othersNames.keySet()) {
                        otherUsers.remove(id);
                    }
                }
            }
        }
    }

    /**
     * The parameter hides the static field, so forEach walks the incoming map while updateUserName
     * writes the shared one.
     */
    public static void updateAllUserNames(Map<String, String> otherUsers) {
        otherUsers.forEach(OtherUsers::updateUserName);
    }

    public static void updateUserName(String id, String name) {
        // Unknown ids are ignored, so an UPDATE never adds users; only ADD does.
        if (!otherUsers.containsKey(id)) return;
        otherUsers.put(id, name);
    }

    public static String getUserName(String id) {
        String value = otherUsers.get(id);
        // For a missing id such as "abc", the caller gets "abc" back rather than null.
        return value != null ? value : id;
    }
}
