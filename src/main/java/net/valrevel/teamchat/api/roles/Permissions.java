package net.valrevel.teamchat.api.roles;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The permission nodes this addon's own staff surfaces recognise. Each constant is
 * registered on declaration, so adding a constant is enough to list it in
 * {@link Permissions#all()}.
 */
public final class Permissions {

    /**
     * Holds only constants and a static lookup, so it is never instantiated.
     */
    private Permissions() {
    }

    /**
     * This list must be declared above every constant. Static fields initialise in textual order,
     * so a register call that ran before this line would find ALL still null and fail class
     * loading.
     */
    private static final List<PermissionDefinition> ALL = new ArrayList<>();

    /** Mute/unmute users and delete messages in team chat. */
    public static final String CHAT_MODERATE = register(
            "chat.moderate", "Mute/unmute users and delete messages in team chat.");

    /** Open the staff tools area on the website. */
    public static final String STAFF_PANEL = register(
            "staff.panel", "Open the staff tools area on the website.");

    /** Manage any team's settings, not just ones you lead. */
    public static final String TEAM_MANAGE = register(
            "team.manage", "Manage any team's settings, not just ones you lead.");

    /** Open any team's detail in staff tools, read-only, including private and disbanded teams. */
    public static final String TEAM_VIEW = register(
            "team.view", "Open any team's detail in staff tools, read-only (private + disbanded included).");

    /** Disband (delete) any team, not just ones you lead. */
    public static final String TEAM_DELETE = register(
            "team.delete", "Disband any team, not just ones you lead.");

    /** Mark a team as staff-verified, or clear that mark. */
    public static final String TEAM_VERIFY = register(
            "team.verify", "Mark a team as staff-verified, or clear that mark.");

    /** Mute a user's account. */
    public static final String PLAYER_MUTE = register("player.mute", "Mute a user's account.");

    /** Temporarily ban a user's account; auto-expires, restricted site login kept. */
    public static final String PLAYER_TEMPBAN = register("player.tempban",
            "Temporarily ban a user's account — auto-expires, restricted site login kept.");
    /** Ban a user's account indefinitely; restricted site login kept until lifted. */
    public static final String PLAYER_BAN = register("player.ban",
            "Ban a user's account indefinitely — restricted site login kept until lifted.");

    /** Lift a mute from a user's account. */
    public static final String PLAYER_UNMUTE = register("player.unmute", "Lift a mute from a user's account.");

    /** Lift a temp ban or ban from a user's account. */
    public static final String PLAYER_UNBAN = register("player.unban",
            "Lift a temp ban or ban from a user's account.");

    /** Change the reason or duration of a user's currently-active mute. */
    public static final String PLAYER_REMUTE = register("player.remute",
            "Change the reason or duration of a user's currently-active mute.");

    /** Change the reason or duration of a user's currently-active temp ban or ban. */
    public static final String PLAYER_REBAN = register("player.reban",
            "Change the reason or duration of a user's currently-active temp ban or ban.");

    /** Terminate a user's account — full lockout, no login; account data retained. */
    public static final String PLAYER_TERMINATE = register("player.terminate",
            "Terminate a user's account — full lockout, no login; account data retained.");
    /** Reinstate a terminated account. */
    public static final String PLAYER_UNTERMINATE = register("player.unterminate",
            "Reinstate a terminated account.");

    /** Lift a mute, ban, termination or report-block off your own account. */
    public static final String PLAYER_SELF_RECOVER = register("player.self.recover",
            "Lift a mute, ban, termination or report-block off your own account.");

    /** Act on accounts at or above your own rank, and on your own account. */
    public static final String STAFF_ACT_PEERS = register("staff.act.peers",
            "Act on accounts at or above your own rank, and on your own account (punish, roles, badges, profile).");

    /** Assign a user's global role — only roles ranked below your own. */
    public static final String PLAYER_ROLE_SET = register(
            "player.role.set", "Assign a user's global role — only roles ranked below your own.");

    /** Change, clear or randomise another user's display name. */
    public static final String PLAYER_NAME_SET = register(
            "player.name.set", "Change, clear or randomise another user's display name.");

    /** Change or clear another user's profile bio. */
    public static final String PLAYER_BIO_SET = register(
            "player.bio.set", "Change or clear another user's profile bio.");

    /** Lock or unlock a user's name, bio, or ability to create teams. */
    public static final String PLAYER_LOCK = register(
            "player.lock", "Lock or unlock a user's name, bio, or ability to create teams.");

    /** View a user's IP history and the accounts linked to it. */
    public static final String PLAYER_IP_VIEW = register(
            "player.ip.view", "View a user's IP history and the accounts linked to it.");

    /** Open the Guests staff page — see who's connected as a guest right now. */
    public static final String GUEST_VIEW = register(
            "guest.view", "Open the Guests staff page — see who's connected as a guest right now.");

    /** Ban an IP from creating guest accounts, lift those bans, and toggle all guest sign-ups. */
    public static final String GUEST_IP_BAN = register(
            "guest.ip.ban", "Ban an IP from creating guest accounts, lift those bans, and turn all guest sign-ups on or off.");

    /** Create a team. */
    public static final String TEAM_CREATE = register("team.create", "Create a team.");

    /** Create new blog posts on the website. */
    public static final String BLOG_CREATE = register("blog.create", "Create new blog posts on the website.");

    /** Edit the title, body, cover image, or summary of a blog post. */
    public static final String BLOG_EDIT = register("blog.edit",
            "Edit the title, body, cover image, or summary of a blog post.");

    /** Delete a blog post. */
    public static final String BLOG_DELETE = register("blog.delete", "Delete a blog post.");

    /** View and respond to support tickets (the staff side of the Support tab). */
    public static final String SUPPORT_TICKETS_VIEW = register(
            "support.tickets.view", "View and respond to support tickets (staff side of the Support tab).");

    /** View the reports queue and individual report details. */
    public static final String REPORTS_VIEW = register(
            "reports.view", "View the reports queue and individual report details.");

    /** Resolve reports — close them, optionally with an attached action. */
    public static final String REPORTS_RESOLVE = register(
            "reports.resolve", "Resolve reports — close them, optionally with an attached action.");

    /** Block or unblock a user from filing reports. */
    public static final String REPORTS_REPORTER_BLOCK = register(
            "reports.reporter.block", "Block or unblock a user from filing reports.");

    /** View the staff activity log — every moderation action, who did it, when. */
    public static final String STAFF_AUDIT_VIEW = register(
            "staff.audit.view", "View the staff activity log — every moderation action, who did it, when.");

    /** Undo an individual logged staff action. */
    public static final String STAFF_AUDIT_REVERT = register(
            "staff.audit.revert", "Undo an individual logged staff action.");

    /** Bulk-undo a run of one staff member's logged actions. */
    public static final String STAFF_AUDIT_REVERT_BULK = register(
            "staff.audit.revert.bulk",
            "Bulk-undo a run of one staff member's actions (the emergency 'un-nuke').");

    /** Grant, revoke, or activate a user's badges, and edit the badge catalogue. */
    public static final String BADGES_MANAGE = register(
            "badges.manage", "Grant, revoke, or activate a user's badges, and edit the badge catalogue.");

    /** Create, edit and delete custom roles ({@code roles.yml}) from the admin panel. */
    public static final String ROLES_MANAGE = register(
            "roles.manage", "Create, edit, and delete custom roles (roles.yml) from the admin panel.");

    /** Open the server control panel (console, files, config); also behind its own PIN. */
    public static final String PANEL_CONSOLE = register(
            "panel.console", "Open the server control panel (per-service console, files, config) — also behind its own PIN.");

    /**
     * Account recovery tools: view an account's email and linked providers, search by
     * email, change an email, and re-enable a disabled account.
     */
    public static final String CONNECTIONS_VIEW = register(
            "connections.view", "Recovery tools: view an account's email + linked providers, search by email, change an email, re-enable a disabled account.");

    /** @return the full known permission list (a new copy). */
    public static @NotNull List<PermissionDefinition> all() {
        // The copy is unmodifiable, so callers cannot add to or remove from the registered set. It
        // lists nodes in declaration order, which is the order the constants appear above.
        return List.copyOf(ALL);
    }

    /**
     * Called only from the static initialisers above, so ALL changes only while the class
     * initialises. The JVM runs that once and makes it visible to every thread before any caller
     * can reach all(). The id comes back unchanged, so each constant is exactly its node string.
     * Nothing checks for duplicates: registering an id twice lists it twice.
     */
    private static String register(@NotNull String id, @NotNull String description) {
        ALL.add(new PermissionDefinition(id, description));
        return id;
    }
}
