package net.valrevel.teamchat.api.teams;

import java.util.HashMap;
import java.util.UUID;

import net.valrevel.teamchat.packets.client.team.TeamPublicStatus;

/**
 * A team always starts with its leader as a member, keyed by profileId. The name, status and
 * joinCode fields stay mutable.
 */
public class Teams {
    public String name;
    public TeamPublicStatus status;
    public boolean isOpen;
    public HashMap<UUID, TeamMember> members = new HashMap<>();
    public TeamsSettings settings;
    public String joinCode = null;
    public final int id;
    public Teams(String name, TeamPublicStatus status, boolean isOpen, TeamMember leader, TeamsSettings settings, int id) {
        this.name = name;
        this.status = status;
        this.isOpen = isOpen;
        // A null leader fails here before settings or id are stored.
        this.members.put(leader.profileId(), leader);
        this.settings = settings;
        this.id = id;
    }
}
