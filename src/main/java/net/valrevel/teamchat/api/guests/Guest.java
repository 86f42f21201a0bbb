/*
 * A user built on a random-id guest profile whose display name is "Guest-" plus the guest number,
 * e.g. "Guest-7", and whose user type is GUEST.
 */
package net.valrevel.teamchat.api.guests;

import net.valrevel.teamchat.api.profile.Profile;
import net.valrevel.teamchat.api.users.User;
import net.valrevel.teamchat.api.users.UserType;

public class Guest extends User {
    public static final String prefix = "Guest-";
    private final String ip;
    private final int guestId;

    public Guest(String ip, int guestId) {
        super(Profile.guest(prefix + guestId));
        this.ip = ip;
        this.guestId = guestId;
        setUserType(UserType.GUEST);
    }

    public String getIp() {
        return ip;
    }

    public int getGuestId() {
        return guestId;
    }
}
