package net.valrevel.teamchat.auth.roles;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

/**
 * Ask the server for the role list, supplying the role-set version we hold.
 * If ours is current the reply carries no roles; otherwise it carries the roles.
 */
public class RolesFetchRequestMessage extends BaseMessage {

    /**
     * The server compares this with its current version to decide whether to resend the roles.
     */
    private final int knownVersion;

    public RolesFetchRequestMessage(int knownVersion) {
        super(MessageType.ROLES_FETCH_REQUEST);
        this.knownVersion = knownVersion;
    }

    public int getKnownVersion() { return knownVersion; }
}
