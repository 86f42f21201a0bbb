/*
 * Holds one Discord role id per role type, each starting as an empty string until it is assigned.
 */
package net.valrevel.teamchat.api.discord;

import java.util.HashMap;

/**
 * Manages Discord role mappings.
 */
public class RoleManager {

    public enum RoleType {
        MEMBER, LEAD, ADMIN, MANAGER, MUTED
    }

    private final HashMap<RoleType, String> roleMap = new HashMap<>();

    public RoleManager() {
        update();
    }

    /**
     * Fills in only the types still missing, so ids already set are kept.
     */
    public void update() {
        for (RoleType type : RoleType.values()) {
            roleMap.putIfAbsent(type, "");
        }
    }

    public boolean changeRole(RoleType type, String roleId) {
        if (roleMap.containsKey(type)) {
            roleMap.put(type, roleId);
            return true;
        } else {
            return false;
        }
    }

    public HashMap<RoleType, String> getRoleMap() {
        return roleMap;
    }
}
