/*
 * Immutable reply message holding a success flag, a message string, the profile's held badges, the
 * whole badge catalogue and a manage flag, tagged BADGE_PROFILE_RESPONSE through the base
 * constructor. Callers build it through the two factories: ok fixes the message to "ok" and passes
 * the rest through, while rejected keeps only the reason. Consumers should check isSuccess from
 * Outcome before relying on the lists.
 */
package net.valrevel.teamchat.auth.badges;

import java.util.List;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Response carrying the badges of a profile plus the badge catalogue.
 *
 * <p>A rejected response carries empty lists, {@code canManage} false and the
 * reason as its message.
 */
public class BadgeProfileResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    private final List<Badge> badges;
    private final List<CatalogueEntry> catalogue;
    private final boolean canManage;

    /**
     * Both lists are stored by reference, with no copy, so a caller that changes a list afterwards
     * changes what this message reports.
     */
    public BadgeProfileResponseMessage(boolean success, @NotNull String message,
                                       @NotNull List<Badge> badges, @NotNull List<CatalogueEntry> catalogue,
                                       boolean canManage) {
        super(MessageType.BADGE_PROFILE_RESPONSE);
        this.success = success;
        this.message = message;
        this.badges = badges;
        this.catalogue = catalogue;
        this.canManage = canManage;
    }

    public static BadgeProfileResponseMessage ok(@NotNull List<Badge> badges,
                                                 @NotNull List<CatalogueEntry> catalogue, boolean canManage) {
        // canManage is passed through unchanged, so a successful response can still report false
        // for it.
        return new BadgeProfileResponseMessage(true, "ok", badges, catalogue, canManage);
    }

    public static BadgeProfileResponseMessage rejected(@NotNull String reason) {
        // List.of() gives immutable empty lists, so code that tries to add to the badges or
        // catalogue of a rejected response gets an UnsupportedOperationException.
        return new BadgeProfileResponseMessage(false, reason, List.of(), List.of(), false);
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public @NotNull List<Badge> getBadges() {
        return badges;
    }

    public @NotNull List<CatalogueEntry> getCatalogue() {
        return catalogue;
    }

    public boolean isCanManage() {
        return canManage;
    }

    /** A badge held by the profile. */
    public record Badge(@NotNull String id,
                        @NotNull String name,
                        @Nullable String description,
                        @Nullable String iconRef,
                        @NotNull String category,
                        long grantedAtMs,
                        @Nullable String reason,
                        boolean active,
                        boolean roleLinked) {
    }

    /** An entry of the badge catalogue. */
    public record CatalogueEntry(@NotNull String id,
                                 @NotNull String name,
                                 @Nullable String description,
                                 @Nullable String iconRef,
                                 @NotNull String category,
                                 @Nullable String linkedRoleId) {
    }
}
