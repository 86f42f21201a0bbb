package net.valrevel.teamchat.auth.teams;

import java.util.List;

import net.valrevel.teamchat.api.teams.PredefinedKind;
import net.valrevel.teamchat.packets.client.team.TeamPublicStatus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One row in a {@link TeamSearchResponseMessage} result.
 *
 * <p>{@code predefinedKind} is {@code null} for teams without a predefined kind.</p>
 */
public record TeamSummary(
        int id,
        @NotNull String name,
        @NotNull TeamPublicStatus status,
        boolean open,
        boolean allowGuests,
        int memberCount,
        @Nullable PredefinedKind predefinedKind,
        @NotNull List<String> tags
) { }
