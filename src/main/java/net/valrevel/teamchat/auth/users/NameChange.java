package net.valrevel.teamchat.auth.users;

import org.jetbrains.annotations.Nullable;

/**
 * One display-name change in a player's account history.
 *
 * @param previousName the name the account used before the change, or null if unknown
 * @param newName      the name the account switched to
 * @param changedAtMs  when the change was recorded
 * @param source       where the change came from
 */
public record NameChange(@Nullable String previousName, @Nullable String newName, long changedAtMs,
                         String source) {
}
