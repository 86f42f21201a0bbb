/*
 * Holds the compact per-user fields shown in a listing: identity, role, bio, the banned, muted and
 * locked flags, and the user type.
 */
package net.valrevel.teamchat.auth.users;

import net.valrevel.teamchat.api.users.UserType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public record UserSummary(
        @NotNull String profileId,
        @Nullable String displayName,
        @NotNull String roleId,
        @Nullable String bio,
        boolean banned,
        boolean muted,
        boolean locked,
        @NotNull UserType userType
) {
    /**
     * These accessors return the components unchanged; they add the NotNull and Nullable markers
     * to the return types.
     */
    @NotNull
    @Override
    public String profileId() {
        return profileId;
    }

    @Nullable
    @Override
    public String displayName() {
        return displayName;
    }

    @NotNull
    @Override
    public String roleId() {
        return roleId;
    }

    @Nullable
    @Override
    public String bio() {
        return bio;
    }

    @NotNull
    @Override
    public UserType userType() {
        return userType;
    }
}
