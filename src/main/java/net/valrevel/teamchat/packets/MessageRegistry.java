/*
 * Binds each MessageType constant to the message class that MessageCodec should use for it, then
 * checks that no constant was left out. registerAll is the single public entry point. It runs
 * seven private group methods, each a flat list of MessageCodec.register calls, and ends with
 * verifyComplete. verifyComplete walks MessageType.values() and throws IllegalStateException for
 * any constant that is neither registered nor in DELIBERATELY_UNREGISTERED. The type-to-class
 * bindings themselves are held in MessageCodec; this class keeps only that constant exclusion set.
 * Because the check reads whatever state the groups leave behind, every group has to run before
 * it.
 */
package net.valrevel.teamchat.packets;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.valrevel.teamchat.api.messaging.ConnectionEventMessage;
import net.valrevel.teamchat.api.messaging.DiscordChatRelayMessage;
import net.valrevel.teamchat.api.messaging.TeamChatMuteRequestMessage;
import net.valrevel.teamchat.api.messaging.TeamChatMuteResponseMessage;
import net.valrevel.teamchat.api.messaging.TeamChatRelayMessage;
import net.valrevel.teamchat.auth.account.AccountConnectionsRequestMessage;
import net.valrevel.teamchat.auth.account.AccountConnectionsResponseMessage;
import net.valrevel.teamchat.auth.account.AccountDisableRequestMessage;
import net.valrevel.teamchat.auth.account.AccountDisableResponseMessage;
import net.valrevel.teamchat.auth.account.AccountSetPasswordRequestMessage;
import net.valrevel.teamchat.auth.account.AccountSetPasswordResponseMessage;
import net.valrevel.teamchat.auth.account.AccountTokenRequestMessage;
import net.valrevel.teamchat.auth.account.AccountTokenResponseMessage;
import net.valrevel.teamchat.auth.account.CredentialsStatusRequestMessage;
import net.valrevel.teamchat.auth.account.CredentialsStatusResponseMessage;
import net.valrevel.teamchat.auth.account.CredentialsUpdateRequestMessage;
import net.valrevel.teamchat.auth.account.CredentialsUpdateResponseMessage;
import net.valrevel.teamchat.auth.account.LinkEmailRequestMessage;
import net.valrevel.teamchat.auth.account.LinkEmailResponseMessage;
import net.valrevel.teamchat.auth.account.RegisterRequestMessage;
import net.valrevel.teamchat.auth.account.RegisterResponseMessage;
import net.valrevel.teamchat.auth.account.WebsiteGuestRequestMessage;
import net.valrevel.teamchat.auth.account.WebsiteGuestResponseMessage;
import net.valrevel.teamchat.auth.account.WebsiteLoginRequestMessage;
import net.valrevel.teamchat.auth.account.WebsiteLoginResponseMessage;
import net.valrevel.teamchat.auth.account.WebsitePasswordResetCompleteRequestMessage;
import net.valrevel.teamchat.auth.account.WebsitePasswordResetCompleteResponseMessage;
import net.valrevel.teamchat.auth.account.WebsitePasswordResetRequestMessage;
import net.valrevel.teamchat.auth.account.WebsitePasswordResetResponseMessage;
import net.valrevel.teamchat.auth.account.WebsiteRegisterRequestMessage;
import net.valrevel.teamchat.auth.account.WebsiteRegisterResponseMessage;
import net.valrevel.teamchat.auth.badges.BadgeProfileRequestMessage;
import net.valrevel.teamchat.auth.badges.BadgeProfileResponseMessage;
import net.valrevel.teamchat.auth.badges.BadgeUpdateRequestMessage;
import net.valrevel.teamchat.auth.badges.BadgeUpdateResponseMessage;
import net.valrevel.teamchat.auth.badges.BadgeVisibilityRequestMessage;
import net.valrevel.teamchat.auth.badges.BadgeVisibilityResponseMessage;
import net.valrevel.teamchat.auth.login.GamePresenceSnapshotRequestMessage;
import net.valrevel.teamchat.auth.login.GamePresenceSnapshotResponseMessage;
import net.valrevel.teamchat.auth.login.GamePresenceUpdateRequestMessage;
import net.valrevel.teamchat.auth.login.GamePresenceUpdateResponseMessage;
import net.valrevel.teamchat.auth.login.GameSessionListRequestMessage;
import net.valrevel.teamchat.auth.login.GameSessionListResponseMessage;
import net.valrevel.teamchat.auth.login.GameSessionLiveStatusRequestMessage;
import net.valrevel.teamchat.auth.login.GameSessionLiveStatusResponseMessage;
import net.valrevel.teamchat.auth.login.GameSessionRevokeRequestMessage;
import net.valrevel.teamchat.auth.login.GameSessionRevokeResponseMessage;
import net.valrevel.teamchat.auth.login.GameSessionSelfRevokeRequestMessage;
import net.valrevel.teamchat.auth.login.GameSessionSelfRevokeResponseMessage;
import net.valrevel.teamchat.auth.login.GameSessionValidateRequestMessage;
import net.valrevel.teamchat.auth.login.GameSessionValidateResponseMessage;
import net.valrevel.teamchat.auth.login.LoginCodeRequestMessage;
import net.valrevel.teamchat.auth.login.LoginCodeResponseMessage;
import net.valrevel.teamchat.auth.login.LoginCodeSubmitRequestMessage;
import net.valrevel.teamchat.auth.login.LoginCodeSubmitResponseMessage;
import net.valrevel.teamchat.auth.login.LoginConfirmRequestMessage;
import net.valrevel.teamchat.auth.login.LoginConfirmResponseMessage;
import net.valrevel.teamchat.auth.login.PendingLoginPeekRequestMessage;
import net.valrevel.teamchat.auth.login.PendingLoginPeekResponseMessage;
import net.valrevel.teamchat.auth.moderation.AdminAccountActionRequestMessage;
import net.valrevel.teamchat.auth.moderation.AdminAccountActionResponseMessage;
import net.valrevel.teamchat.auth.moderation.AdminConnectionsRequestMessage;
import net.valrevel.teamchat.auth.moderation.AdminConnectionsResponseMessage;
import net.valrevel.teamchat.auth.moderation.AdminReportListRequestMessage;
import net.valrevel.teamchat.auth.moderation.AdminReportListResponseMessage;
import net.valrevel.teamchat.auth.moderation.AdminTeamListRequestMessage;
import net.valrevel.teamchat.auth.moderation.AdminTeamListResponseMessage;
import net.valrevel.teamchat.auth.moderation.AdminUserProfileRequestMessage;
import net.valrevel.teamchat.auth.moderation.AdminUserProfileResponseMessage;
import net.valrevel.teamchat.auth.moderation.GuestControlRequestMessage;
import net.valrevel.teamchat.auth.moderation.GuestControlResponseMessage;
import net.valrevel.teamchat.auth.moderation.GuestIpBanListRequestMessage;
import net.valrevel.teamchat.auth.moderation.GuestIpBanListResponseMessage;
import net.valrevel.teamchat.auth.moderation.GuestIpLookupRequestMessage;
import net.valrevel.teamchat.auth.moderation.GuestIpLookupResponseMessage;
import net.valrevel.teamchat.auth.moderation.GuestListRequestMessage;
import net.valrevel.teamchat.auth.moderation.GuestListResponseMessage;
import net.valrevel.teamchat.auth.moderation.IpHistoryRequestMessage;
import net.valrevel.teamchat.auth.moderation.IpHistoryResponseMessage;
import net.valrevel.teamchat.auth.moderation.PunishmentHistoryRequestMessage;
import net.valrevel.teamchat.auth.moderation.PunishmentHistoryResponseMessage;
import net.valrevel.teamchat.auth.moderation.ReportQueueRequestMessage;
import net.valrevel.teamchat.auth.moderation.ReportQueueResponseMessage;
import net.valrevel.teamchat.auth.moderation.ReportResolveRequestMessage;
import net.valrevel.teamchat.auth.moderation.ReportResolveResponseMessage;
import net.valrevel.teamchat.auth.moderation.ReportSubjectRequestMessage;
import net.valrevel.teamchat.auth.moderation.ReportSubjectResponseMessage;
import net.valrevel.teamchat.auth.moderation.ReportSubmitRequestMessage;
import net.valrevel.teamchat.auth.moderation.ReportSubmitResponseMessage;
import net.valrevel.teamchat.auth.moderation.ReporterBlockRequestMessage;
import net.valrevel.teamchat.auth.moderation.ReporterBlockResponseMessage;
import net.valrevel.teamchat.auth.moderation.StaffActionBulkRevertRequestMessage;
import net.valrevel.teamchat.auth.moderation.StaffActionBulkRevertResponseMessage;
import net.valrevel.teamchat.auth.moderation.StaffActionRevertRequestMessage;
import net.valrevel.teamchat.auth.moderation.StaffActionRevertResponseMessage;
import net.valrevel.teamchat.auth.moderation.StaffActivityRequestMessage;
import net.valrevel.teamchat.auth.moderation.StaffActivityResponseMessage;
import net.valrevel.teamchat.auth.oauth.ConnectLinkConsumeRequestMessage;
import net.valrevel.teamchat.auth.oauth.ConnectLinkConsumeResponseMessage;
import net.valrevel.teamchat.auth.oauth.ConnectLinkIssueRequestMessage;
import net.valrevel.teamchat.auth.oauth.ConnectLinkIssueResponseMessage;
import net.valrevel.teamchat.auth.oauth.ConnectLinkPeekRequestMessage;
import net.valrevel.teamchat.auth.oauth.ConnectLinkPeekResponseMessage;
import net.valrevel.teamchat.auth.oauth.OAuthCallbackRequestMessage;
import net.valrevel.teamchat.auth.oauth.OAuthCallbackResponseMessage;
import net.valrevel.teamchat.auth.oauth.OAuthSignupFinishRequestMessage;
import net.valrevel.teamchat.auth.oauth.OAuthSignupFinishResponseMessage;
import net.valrevel.teamchat.auth.oauth.OAuthSignupPeekRequestMessage;
import net.valrevel.teamchat.auth.oauth.OAuthSignupPeekResponseMessage;
import net.valrevel.teamchat.auth.oauth.OAuthStartRequestMessage;
import net.valrevel.teamchat.auth.oauth.OAuthStartResponseMessage;
import net.valrevel.teamchat.auth.presence.PresenceLookupRequestMessage;
import net.valrevel.teamchat.auth.presence.PresenceLookupResponseMessage;
import net.valrevel.teamchat.auth.roles.RoleCatalogRequestMessage;
import net.valrevel.teamchat.auth.roles.RoleCatalogResponseMessage;
import net.valrevel.teamchat.auth.roles.RoleDeleteRequestMessage;
import net.valrevel.teamchat.auth.roles.RoleDeleteResponseMessage;
import net.valrevel.teamchat.auth.roles.RoleSaveRequestMessage;
import net.valrevel.teamchat.auth.roles.RoleSaveResponseMessage;
import net.valrevel.teamchat.auth.roles.RolesFetchRequestMessage;
import net.valrevel.teamchat.auth.roles.RolesFetchResponseMessage;
import net.valrevel.teamchat.auth.session.ServiceAuthRequestMessage;
import net.valrevel.teamchat.auth.session.ServiceAuthResponseMessage;
import net.valrevel.teamchat.auth.session.ServiceStatusRequestMessage;
import net.valrevel.teamchat.auth.session.ServiceStatusResponseMessage;
import net.valrevel.teamchat.auth.session.SessionCreateRequestMessage;
import net.valrevel.teamchat.auth.session.SessionCreateResponseMessage;
import net.valrevel.teamchat.auth.session.SessionPinVerifyRequestMessage;
import net.valrevel.teamchat.auth.session.SessionPinVerifyResponseMessage;
import net.valrevel.teamchat.auth.session.SessionResolveRequestMessage;
import net.valrevel.teamchat.auth.session.SessionResolveResponseMessage;
import net.valrevel.teamchat.auth.session.SessionRevokeRequestMessage;
import net.valrevel.teamchat.auth.session.SessionRevokeResponseMessage;
import net.valrevel.teamchat.auth.session.SessionValidateRequestMessage;
import net.valrevel.teamchat.auth.session.SessionValidateResponseMessage;
import net.valrevel.teamchat.auth.social.FriendActionRequestMessage;
import net.valrevel.teamchat.auth.social.FriendActionResponseMessage;
import net.valrevel.teamchat.auth.social.SocialCardRequestMessage;
import net.valrevel.teamchat.auth.social.SocialCardResponseMessage;
import net.valrevel.teamchat.auth.social.SocialListRequestMessage;
import net.valrevel.teamchat.auth.social.SocialListResponseMessage;
import net.valrevel.teamchat.auth.social.TeamInviteActionRequestMessage;
import net.valrevel.teamchat.auth.social.TeamInviteActionResponseMessage;
import net.valrevel.teamchat.auth.social.TeamInviteListRequestMessage;
import net.valrevel.teamchat.auth.social.TeamInviteListResponseMessage;
import net.valrevel.teamchat.auth.social.UserPrefsRequestMessage;
import net.valrevel.teamchat.auth.social.UserPrefsResponseMessage;
import net.valrevel.teamchat.auth.sync.ObjectUpdatedMessage;
import net.valrevel.teamchat.auth.sync.PersistResponseMessage;
import net.valrevel.teamchat.auth.teams.TeamCreateRequestMessage;
import net.valrevel.teamchat.auth.teams.TeamCreateResponseMessage;
import net.valrevel.teamchat.auth.teams.TeamDeleteRequestMessage;
import net.valrevel.teamchat.auth.teams.TeamDeleteResponseMessage;
import net.valrevel.teamchat.auth.teams.TeamFetchByJoinCodeRequestMessage;
import net.valrevel.teamchat.auth.teams.TeamFetchByPredefinedKindRequestMessage;
import net.valrevel.teamchat.auth.teams.TeamFetchRequestMessage;
import net.valrevel.teamchat.auth.teams.TeamFetchResponseMessage;
import net.valrevel.teamchat.auth.teams.TeamJoinRequestMessage;
import net.valrevel.teamchat.auth.teams.TeamJoinResponseMessage;
import net.valrevel.teamchat.auth.teams.TeamListDiscordLocationsRequestMessage;
import net.valrevel.teamchat.auth.teams.TeamListDiscordLocationsResponseMessage;
import net.valrevel.teamchat.auth.teams.TeamManageRequestMessage;
import net.valrevel.teamchat.auth.teams.TeamManageResponseMessage;
import net.valrevel.teamchat.auth.teams.TeamPersistRequestMessage;
import net.valrevel.teamchat.auth.teams.TeamSearchRequestMessage;
import net.valrevel.teamchat.auth.teams.TeamSearchResponseMessage;
import net.valrevel.teamchat.auth.users.NameHistoryRequestMessage;
import net.valrevel.teamchat.auth.users.NameHistoryResponseMessage;
import net.valrevel.teamchat.auth.users.UserDeleteRequestMessage;
import net.valrevel.teamchat.auth.users.UserDeleteResponseMessage;
import net.valrevel.teamchat.auth.users.UserFetchRequestMessage;
import net.valrevel.teamchat.auth.users.UserFetchResponseMessage;
import net.valrevel.teamchat.auth.users.UserListRequestMessage;
import net.valrevel.teamchat.auth.users.UserListResponseMessage;
import net.valrevel.teamchat.auth.users.UserPersistRequestMessage;
import net.valrevel.teamchat.auth.users.UserRoleSetRequestMessage;
import net.valrevel.teamchat.auth.users.UserRoleSetResponseMessage;
import net.valrevel.teamchat.auth.users.UserSearchRequestMessage;
import net.valrevel.teamchat.auth.users.UserSearchResponseMessage;
import net.valrevel.teamchat.auth.users.UserTeamLabelRequestMessage;
import net.valrevel.teamchat.auth.users.UserTeamLabelResponseMessage;
import net.valrevel.teamchat.mesh.ConnectRequestMessage;
import net.valrevel.teamchat.mesh.ConnectResponseMessage;
import net.valrevel.teamchat.mesh.LinkClosedMessage;
import net.valrevel.teamchat.mesh.PeerLinkAuthRequestMessage;
import net.valrevel.teamchat.mesh.PeerLinkAuthResponseMessage;
import net.valrevel.teamchat.mesh.PeerLinkOfferMessage;
import net.valrevel.teamchat.mesh.PresenceUpdateMessage;
import net.valrevel.teamchat.packets.client.ClientInfoMessage;
import net.valrevel.teamchat.packets.client.PrivateMessageReplyRequestMessage;
import net.valrevel.teamchat.packets.client.PrivateMessageSendRequestMessage;
import net.valrevel.teamchat.packets.client.UnknownMessage;
import net.valrevel.teamchat.packets.client.team.TeamAwayMessage;
import net.valrevel.teamchat.packets.client.team.TeamBanMessage;
import net.valrevel.teamchat.packets.client.team.TeamCloseMessage;
import net.valrevel.teamchat.packets.client.team.TeamCreateMessage;
import net.valrevel.teamchat.packets.client.team.TeamDemoteMessage;
import net.valrevel.teamchat.packets.client.team.TeamDisbandMessage;
import net.valrevel.teamchat.packets.client.team.TeamHiddenMessage;
import net.valrevel.teamchat.packets.client.team.TeamJoinCodeMessage;
import net.valrevel.teamchat.packets.client.team.TeamJoinMessage;
import net.valrevel.teamchat.packets.client.team.TeamKickMessage;
import net.valrevel.teamchat.packets.client.team.TeamLabelMessage;
import net.valrevel.teamchat.packets.client.team.TeamLeaveMessage;
import net.valrevel.teamchat.packets.client.team.TeamMembersMessage;
import net.valrevel.teamchat.packets.client.team.TeamMuteMessage;
import net.valrevel.teamchat.packets.client.team.TeamNewJoinCodeMessage;
import net.valrevel.teamchat.packets.client.team.TeamOnlineMessage;
import net.valrevel.teamchat.packets.client.team.TeamOpenMessage;
import net.valrevel.teamchat.packets.client.team.TeamPrivateMessage;
import net.valrevel.teamchat.packets.client.team.TeamPromoteMessage;
import net.valrevel.teamchat.packets.client.team.TeamPublicMessage;
import net.valrevel.teamchat.packets.client.team.TeamReturnMessage;
import net.valrevel.teamchat.packets.client.team.TeamSendMsgMessage;
import net.valrevel.teamchat.packets.client.team.TeamSettingsUpdateMessage;
import net.valrevel.teamchat.packets.client.team.TeamSwitchMessage;
import net.valrevel.teamchat.packets.client.team.TeamUnBanMessage;
import net.valrevel.teamchat.packets.client.team.TeamUnMuteMessage;
import net.valrevel.teamchat.packets.server.ErrorResponseMessage;
import net.valrevel.teamchat.packets.server.InvalidRequestResponseMessage;
import net.valrevel.teamchat.packets.server.NotFoundResponseMessage;
import net.valrevel.teamchat.packets.server.PermissionDeniedResponseMessage;
import net.valrevel.teamchat.packets.server.PrivateMessageMessage;
import net.valrevel.teamchat.packets.server.RateLimitedResponseMessage;
import net.valrevel.teamchat.packets.server.ServerInfoMessage;
import net.valrevel.teamchat.packets.server.SuccessMessage;
import net.valrevel.teamchat.packets.server.TeamMessage;
import net.valrevel.teamchat.packets.server.UnknownResponseMessage;
import net.valrevel.teamchat.packets.server.update.friends.FriendPresenceSnapshotMessage;
import net.valrevel.teamchat.packets.server.update.friends.FriendPresenceUpdateMessage;
import net.valrevel.teamchat.packets.server.update.otherusers.OtherUsersUpdateMessage;
import net.valrevel.teamchat.packets.server.update.team.TeamUpdateMessage;
import net.valrevel.teamchat.packets.server.update.user.UserUpdateMessage;

/**
 * Registers all message types with {@link MessageCodec}.
 */
public class MessageRegistry {

    /**
     * Types that are deliberately never {@link MessageCodec#register registered}.
     * Everything else in {@link MessageType} is required to be registered —
     * {@link #verifyComplete} enforces that no constant is silently missing from
     * {@link #registerAll()}. Add a registration for a type before removing it from here.
     */
    private static final Set<MessageType> DELIBERATELY_UNREGISTERED = Set.of(
        MessageType.UNKNOWN_TYPE,
        MessageType.CLIENT_DISCONNECT,
        MessageType.FRIEND_ADD,
        MessageType.FRIEND_REMOVE,
        MessageType.FRIEND_REQUEST_ACCEPT,
        MessageType.FRIEND_REQUEST_DECLINE,
        MessageType.PRIVATE_MESSAGE_SEND,
        MessageType.TEAM_INVITE,
        MessageType.SEARCH_USERS,
        MessageType.PING,
        MessageType.ROLE_UPDATE,
        MessageType.TEAM_LIST_UPDATE,
        MessageType.FRIEND_LIST_UPDATE,
        MessageType.NOTIFICATION,
        MessageType.LOG_MESSAGE
    );

    /**
     * Public entry point and the only caller of the private group methods shown here. It returns
     * normally only when every MessageType constant outside the exclusion set is bound by the time
     * the last group finishes. Otherwise the IllegalStateException from verifyComplete propagates
     * to the caller, since nothing here catches it. Whether a second call is harmless depends on
     * how MessageCodec.register treats a type that is already bound, which this class does not
     * check.
     */
    public static void registerAll() {
        // The groups run in a fixed order, but the completeness check only inspects the state left
        // after all seven. A constant can therefore sit in whichever group reads best. What
        // matters is that its group is called before verifyComplete.
        registerClientMessages();
        registerServerMessages();
        registerServerResponses();
        registerServerUpdates();
        // Two classes bound in this group, MessageMessage and BundleMessage, resolve without an
        // import, so they are declared in this same package.
        registerSharedMessages();
        registerServiceMeshMessages();
        // This auth group is by far the largest and holds most of the request/response pairs. A
        // new pair added to MessageType but not to this method is reported by the next line rather
        // than failing later at decode time.
        registerAuthServerMessages();
        // Must stay last. Run any earlier, it would treat every type bound by a group still to
        // come as missing and throw, even though the registry would have been complete. A new
        // group method has to be called above this line for the same reason.
        verifyComplete();
    }

    /**
     * Fails fast when {@link MessageType} and {@link MessageCodec} drift apart. Without this, a
     * type that is never registered decodes as {@code UnknownMessage} instead of erroring.
     */
    private static void verifyComplete() {
        // Gaps are collected rather than thrown on the first hit, so a single failure reports all
        // of them at once. The list fills in MessageType.values() order, which is enum declaration
        // order.
        List<MessageType> missing = new ArrayList<>();
        // Walks every enum constant, so the check grows with the enum on its own. A new constant
        // needs no edit here, only a register call in one of the groups or an entry in the
        // exclusion set.
        for (MessageType type : MessageType.values()) {
            // A type passes if either test exempts it. The exclusion set is tested first, so
            // excluded constants never reach MessageCodec.isRegistered. The registry check only
            // asks whether some class is bound to the type, not which class. Swapping two classes
            // between lines below, or binding one class to two types, still passes. Example: a new
            // constant FOO_REQUEST with no register call and no exclusion makes both negations
            // true, so it is added to the list.
            if (!DELIBERATELY_UNREGISTERED.contains(type) && !MessageCodec.isRegistered(type)) {
                // An entry lands here only for a constant that the seven groups never bound and
                // that the set does not exempt.
                missing.add(type);
            }
        }
        // An empty list means registerAll returns normally. Otherwise the message embeds the list
        // through ArrayList's toString, so two gaps print as, for example, [FOO_REQUEST,
        // FOO_RESPONSE]. Nothing here undoes the registrations already made before the throw.
        if (!missing.isEmpty()) {
            // IllegalStateException is unchecked, so callers of registerAll need no throws clause
            // and will see it only if they catch it explicitly.
            throw new IllegalStateException(
                "MessageRegistry is missing MessageCodec.register(...) for: " + missing
                    + " — every service will silently decode these as UnknownMessage instead of erroring. "
                    + "Add a registration in MessageRegistry, or add the type to DELIBERATELY_UNREGISTERED "
                    + "if it's genuinely never constructed.");
        }
    }

    /**
     * Binds types to classes imported from packets.client and packets.client.team. Each line is
     * one type-to-class pair. The constant name and the class name do not always line up, so when
     * editing, match by the constant rather than by the class name. For example, TEAM_JOIN_CODE
     * and TEAM_NEW_JOIN_CODE are separate constants with separate classes.
     */
    private static void registerClientMessages() {
        // CLIENT_INFO and the two private-message requests at the end of this method are the only
        // bindings here whose classes come from packets.client rather than its team subpackage.
        MessageCodec.register(MessageType.CLIENT_INFO, ClientInfoMessage.class);
        // TEAM_CREATE here and TEAM_CREATE_REQUEST in the auth group are distinct constants bound
        // to distinct classes, so each needs its own line.
        MessageCodec.register(MessageType.TEAM_CREATE, TeamCreateMessage.class);
        MessageCodec.register(MessageType.TEAM_AWAY, TeamAwayMessage.class);
        MessageCodec.register(MessageType.TEAM_JOIN, TeamJoinMessage.class);
        MessageCodec.register(MessageType.TEAM_LEAVE, TeamLeaveMessage.class);
        MessageCodec.register(MessageType.TEAM_RETURN, TeamReturnMessage.class);
        MessageCodec.register(MessageType.TEAM_SWITCH, TeamSwitchMessage.class);
        MessageCodec.register(MessageType.TEAM_DISBAND, TeamDisbandMessage.class);
        MessageCodec.register(MessageType.TEAM_LABEL, TeamLabelMessage.class);
        MessageCodec.register(MessageType.TEAM_JOIN_CODE, TeamJoinCodeMessage.class);
        MessageCodec.register(MessageType.TEAM_ONLINE, TeamOnlineMessage.class);
        MessageCodec.register(MessageType.TEAM_MEMBERS, TeamMembersMessage.class);
        MessageCodec.register(MessageType.TEAM_KICK, TeamKickMessage.class);
        MessageCodec.register(MessageType.TEAM_NEW_JOIN_CODE, TeamNewJoinCodeMessage.class);
        // The visibility and access toggles come as separate constants (PUBLIC, PRIVATE, OPEN,
        // CLOSE, HIDDEN), each with its own class, so each one missing would be reported on its
        // own.
        MessageCodec.register(MessageType.TEAM_PUBLIC, TeamPublicMessage.class);
        MessageCodec.register(MessageType.TEAM_PRIVATE, TeamPrivateMessage.class);
        MessageCodec.register(MessageType.TEAM_OPEN, TeamOpenMessage.class);
        MessageCodec.register(MessageType.TEAM_CLOSE, TeamCloseMessage.class);
        MessageCodec.register(MessageType.TEAM_HIDDEN, TeamHiddenMessage.class);
        // From here to DEMOTE the constants drop the TEAM_ prefix (MUTE, UN_MUTE, PROMOTE, DEMOTE)
        // while the classes keep it. verifyComplete cannot catch a wrong pairing in this stretch
        // because it checks presence only.
        MessageCodec.register(MessageType.MUTE, TeamMuteMessage.class);
        MessageCodec.register(MessageType.UN_MUTE, TeamUnMuteMessage.class);
        MessageCodec.register(MessageType.PROMOTE, TeamPromoteMessage.class);
        MessageCodec.register(MessageType.DEMOTE, TeamDemoteMessage.class);
        MessageCodec.register(MessageType.TEAM_BAN, TeamBanMessage.class);
        MessageCodec.register(MessageType.TEAM_UNBAN, TeamUnBanMessage.class);
        // SETTINGS_UPDATE also lacks the TEAM_ prefix yet maps to TeamSettingsUpdateMessage.
        // SEND_TEAM_MESSAGE on the next line maps to TeamSendMsgMessage, a shortened class name.
        MessageCodec.register(MessageType.SETTINGS_UPDATE, TeamSettingsUpdateMessage.class);
        MessageCodec.register(MessageType.SEND_TEAM_MESSAGE, TeamSendMsgMessage.class);
        // PRIVATE_MESSAGE_SEND_REQUEST is a separate constant from PRIVATE_MESSAGE_SEND, which
        // sits in the exclusion set and gets no class. Registering this class under the shorter
        // constant instead would leave PRIVATE_MESSAGE_SEND_REQUEST unbound and fail the check.
        MessageCodec.register(MessageType.PRIVATE_MESSAGE_SEND_REQUEST, PrivateMessageSendRequestMessage.class);
        MessageCodec.register(MessageType.PRIVATE_MESSAGE_REPLY_REQUEST, PrivateMessageReplyRequestMessage.class);
    }

    /**
     * Binds four types to classes from packets.server. The failure responses from the same package
     * are kept in registerServerResponses; the split does not affect the completeness check.
     */
    private static void registerServerMessages() {
        MessageCodec.register(MessageType.SERVER_INFO, ServerInfoMessage.class);
        MessageCodec.register(MessageType.SUCCESS, SuccessMessage.class);
        MessageCodec.register(MessageType.TEAM_MESSAGE, TeamMessage.class);
        // PRIVATE_MESSAGE here and the two private-message request constants in the client group
        // are distinct, so all three lines are needed.
        MessageCodec.register(MessageType.PRIVATE_MESSAGE, PrivateMessageMessage.class);
    }

    /**
     * Binds the six response types named for denial, not-found, invalid, error, rate-limit and
     * unknown outcomes, all from packets.server. UNKNOWN here is a different constant from
     * UNKNOWN_TYPE in the shared group. UNKNOWN maps to UnknownResponseMessage and is checked by
     * verifyComplete.
     */
    private static void registerServerResponses() {
        MessageCodec.register(MessageType.PERMISSION_DENIED, PermissionDeniedResponseMessage.class);
        MessageCodec.register(MessageType.NOT_FOUND, NotFoundResponseMessage.class);
        MessageCodec.register(MessageType.INVALID_REQUEST, InvalidRequestResponseMessage.class);
        MessageCodec.register(MessageType.ERROR, ErrorResponseMessage.class);
        MessageCodec.register(MessageType.RATE_LIMITED, RateLimitedResponseMessage.class);
        MessageCodec.register(MessageType.UNKNOWN, UnknownResponseMessage.class);
    }

    /**
     * Binds the update messages from the packets.server.update subpackages user, otherusers, team
     * and friends. TEAM_UPDATE here is distinct from the excluded TEAM_LIST_UPDATE, and neither
     * friend presence constant is covered by the excluded FRIEND_LIST_UPDATE.
     */
    private static void registerServerUpdates() {
        MessageCodec.register(MessageType.USER_UPDATE, UserUpdateMessage.class);
        MessageCodec.register(MessageType.OTHER_USERS_UPDATE, OtherUsersUpdateMessage.class);
        MessageCodec.register(MessageType.TEAM_UPDATE, TeamUpdateMessage.class);
        // The friend presence snapshot and update are two constants with two classes. Registering
        // only one leaves the other reported as missing.
        MessageCodec.register(MessageType.FRIEND_PRESENCE_SNAPSHOT, FriendPresenceSnapshotMessage.class);
        MessageCodec.register(MessageType.FRIEND_PRESENCE_UPDATE, FriendPresenceUpdateMessage.class);
    }

    /**
     * Binds two types to classes declared in this package and UNKNOWN_TYPE to UnknownMessage from
     * packets.client.
     */
    private static void registerSharedMessages() {
        MessageCodec.register(MessageType.MESSAGE, MessageMessage.class);
        MessageCodec.register(MessageType.BUNDLE_MESSAGE, BundleMessage.class);
        // UNKNOWN_TYPE is also listed in DELIBERATELY_UNREGISTERED, so verifyComplete skips it.
        // Removing this line would therefore not make the check fail, and keeping or dropping it
        // has to be judged by what MessageCodec does with it.
        MessageCodec.register(MessageType.UNKNOWN_TYPE, UnknownMessage.class);
    }

    /**
     * Binds the types whose classes come from the mesh package and, from TEAM_CHAT_RELAY on, from
     * api.messaging. verifyComplete treats them like any other constant; keeping them together
     * only mirrors where their classes live.
     */
    private static void registerServiceMeshMessages() {
        // The connect request and response are separate constants, as are the peer-link auth
        // request and response below. Every half needs its own line to pass the check.
        MessageCodec.register(MessageType.CONNECT_REQUEST, ConnectRequestMessage.class);
        MessageCodec.register(MessageType.CONNECT_RESPONSE, ConnectResponseMessage.class);
        // PRESENCE_UPDATE is bound to the mesh class. It is a different constant from
        // GAME_PRESENCE_UPDATE_REQUEST and PRESENCE_LOOKUP_REQUEST in the auth group, which have
        // their own classes.
        MessageCodec.register(MessageType.PRESENCE_UPDATE, PresenceUpdateMessage.class);
        MessageCodec.register(MessageType.PEER_LINK_OFFER, PeerLinkOfferMessage.class);
        MessageCodec.register(MessageType.LINK_CLOSED, LinkClosedMessage.class);
        MessageCodec.register(MessageType.PEER_LINK_AUTH_REQUEST, PeerLinkAuthRequestMessage.class);
        MessageCodec.register(MessageType.PEER_LINK_AUTH_RESPONSE, PeerLinkAuthResponseMessage.class);
        // TEAM_CHAT_RELAY is distinct from SEND_TEAM_MESSAGE and TEAM_MESSAGE in the client and
        // server groups, and is bound to an api.messaging class.
        MessageCodec.register(MessageType.TEAM_CHAT_RELAY, TeamChatRelayMessage.class);
        MessageCodec.register(MessageType.TEAM_CHAT_MUTE_REQUEST, TeamChatMuteRequestMessage.class);
        MessageCodec.register(MessageType.TEAM_CHAT_MUTE_RESPONSE, TeamChatMuteResponseMessage.class);
        // CONNECTION_EVENT and DISCORD_CHAT_RELAY are single constants with no paired reply
        // registered in this group.
        MessageCodec.register(MessageType.CONNECTION_EVENT, ConnectionEventMessage.class);
        MessageCodec.register(MessageType.DISCORD_CHAT_RELAY, DiscordChatRelayMessage.class);
    }

    /**
     * Binds the request/response pairs from the auth subpackages plus two single sync types. The
     * list is flat and divided by the inline comments. Within it, a request and its response are
     * mostly adjacent, which makes a lone half easy to spot by eye, and verifyComplete would
     * report it anyway.
     */
    private static void registerAuthServerMessages() {
        MessageCodec.register(MessageType.SERVICE_AUTH_REQUEST, ServiceAuthRequestMessage.class);
        MessageCodec.register(MessageType.SERVICE_AUTH_RESPONSE, ServiceAuthResponseMessage.class);
        // SESSION_VALIDATE here and GAME_SESSION_VALIDATE near the end are separate pairs with
        // classes from auth.session and auth.login respectively.
        MessageCodec.register(MessageType.SESSION_VALIDATE_REQUEST, SessionValidateRequestMessage.class);
        MessageCodec.register(MessageType.SESSION_VALIDATE_RESPONSE, SessionValidateResponseMessage.class);
        MessageCodec.register(MessageType.USER_FETCH_REQUEST, UserFetchRequestMessage.class);
        MessageCodec.register(MessageType.USER_FETCH_RESPONSE, UserFetchResponseMessage.class);
        MessageCodec.register(MessageType.TEAM_FETCH_REQUEST, TeamFetchRequestMessage.class);
        MessageCodec.register(MessageType.TEAM_FETCH_RESPONSE, TeamFetchResponseMessage.class);
        // USER_PERSIST_REQUEST and TEAM_PERSIST_REQUEST have no response constant of their own in
        // this method. The only persist reply registered here is PERSIST_RESPONSE in the sync
        // lines further down.
        MessageCodec.register(MessageType.USER_PERSIST_REQUEST, UserPersistRequestMessage.class);
        MessageCodec.register(MessageType.TEAM_PERSIST_REQUEST, TeamPersistRequestMessage.class);
        MessageCodec.register(MessageType.TEAM_CREATE_REQUEST, TeamCreateRequestMessage.class);
        MessageCodec.register(MessageType.TEAM_CREATE_RESPONSE, TeamCreateResponseMessage.class);
        MessageCodec.register(MessageType.TEAM_DELETE_REQUEST, TeamDeleteRequestMessage.class);
        MessageCodec.register(MessageType.TEAM_DELETE_RESPONSE, TeamDeleteResponseMessage.class);
        MessageCodec.register(MessageType.USER_DELETE_REQUEST, UserDeleteRequestMessage.class);
        MessageCodec.register(MessageType.USER_DELETE_RESPONSE, UserDeleteResponseMessage.class);
        // TEAM_SEARCH here and USER_SEARCH later are separate pairs. Neither is covered by the
        // excluded SEARCH_USERS constant.
        MessageCodec.register(MessageType.TEAM_SEARCH_REQUEST, TeamSearchRequestMessage.class);
        MessageCodec.register(MessageType.TEAM_SEARCH_RESPONSE, TeamSearchResponseMessage.class);
        MessageCodec.register(MessageType.TEAM_JOIN_REQUEST, TeamJoinRequestMessage.class);
        MessageCodec.register(MessageType.TEAM_JOIN_RESPONSE, TeamJoinResponseMessage.class);
        MessageCodec.register(MessageType.TEAM_MANAGE_REQUEST, TeamManageRequestMessage.class);
        MessageCodec.register(MessageType.TEAM_MANAGE_RESPONSE, TeamManageResponseMessage.class);
        MessageCodec.register(MessageType.USER_ROLE_SET_REQUEST, UserRoleSetRequestMessage.class);
        MessageCodec.register(MessageType.USER_ROLE_SET_RESPONSE, UserRoleSetResponseMessage.class);
        MessageCodec.register(MessageType.USER_LIST_REQUEST, UserListRequestMessage.class);
        MessageCodec.register(MessageType.USER_LIST_RESPONSE, UserListResponseMessage.class);
        MessageCodec.register(MessageType.USER_TEAM_LABEL_REQUEST, UserTeamLabelRequestMessage.class);
        MessageCodec.register(MessageType.USER_TEAM_LABEL_RESPONSE, UserTeamLabelResponseMessage.class);
        MessageCodec.register(MessageType.ADMIN_USER_PROFILE_REQUEST, AdminUserProfileRequestMessage.class);
        MessageCodec.register(MessageType.ADMIN_USER_PROFILE_RESPONSE, AdminUserProfileResponseMessage.class);
        // The four session pairs are bound one after another. Each request and response is its own
        // constant, so four operations take eight lines.
        MessageCodec.register(MessageType.SESSION_CREATE_REQUEST, SessionCreateRequestMessage.class);
        MessageCodec.register(MessageType.SESSION_CREATE_RESPONSE, SessionCreateResponseMessage.class);
        MessageCodec.register(MessageType.SESSION_RESOLVE_REQUEST, SessionResolveRequestMessage.class);
        MessageCodec.register(MessageType.SESSION_RESOLVE_RESPONSE, SessionResolveResponseMessage.class);
        // SESSION_REVOKE here, and GAME_SESSION_REVOKE and GAME_SESSION_SELF_REVOKE later, are
        // three independent pairs with classes from auth.session and auth.login.
        MessageCodec.register(MessageType.SESSION_REVOKE_REQUEST, SessionRevokeRequestMessage.class);
        MessageCodec.register(MessageType.SESSION_REVOKE_RESPONSE, SessionRevokeResponseMessage.class);
        MessageCodec.register(MessageType.SESSION_PIN_VERIFY_REQUEST, SessionPinVerifyRequestMessage.class);
        MessageCodec.register(MessageType.SESSION_PIN_VERIFY_RESPONSE, SessionPinVerifyResponseMessage.class);
        MessageCodec.register(MessageType.ACCOUNT_TOKEN_REQUEST, AccountTokenRequestMessage.class);
        MessageCodec.register(MessageType.ACCOUNT_TOKEN_RESPONSE, AccountTokenResponseMessage.class);
        // NAME_HISTORY comes from auth.users, while IP_HISTORY on the next pair comes from
        // auth.moderation, though the two are listed together.
        MessageCodec.register(MessageType.NAME_HISTORY_REQUEST, NameHistoryRequestMessage.class);
        MessageCodec.register(MessageType.NAME_HISTORY_RESPONSE, NameHistoryResponseMessage.class);
        MessageCodec.register(MessageType.IP_HISTORY_REQUEST, IpHistoryRequestMessage.class);
        MessageCodec.register(MessageType.IP_HISTORY_RESPONSE, IpHistoryResponseMessage.class);
        MessageCodec.register(MessageType.SOCIAL_CARD_REQUEST, SocialCardRequestMessage.class);
        MessageCodec.register(MessageType.SOCIAL_CARD_RESPONSE, SocialCardResponseMessage.class);
        MessageCodec.register(MessageType.SOCIAL_LIST_REQUEST, SocialListRequestMessage.class);
        MessageCodec.register(MessageType.SOCIAL_LIST_RESPONSE, SocialListResponseMessage.class);
        // FRIEND_ACTION covers none of the excluded FRIEND_ADD, FRIEND_REMOVE,
        // FRIEND_REQUEST_ACCEPT or FRIEND_REQUEST_DECLINE constants. Those stay unbound, and only
        // this pair is checked.
        MessageCodec.register(MessageType.FRIEND_ACTION_REQUEST, FriendActionRequestMessage.class);
        MessageCodec.register(MessageType.FRIEND_ACTION_RESPONSE, FriendActionResponseMessage.class);
        // TEAM_INVITE_ACTION and TEAM_INVITE_LIST are bound here, while the bare TEAM_INVITE
        // constant stays in the exclusion set with no class.
        MessageCodec.register(MessageType.TEAM_INVITE_ACTION_REQUEST, TeamInviteActionRequestMessage.class);
        MessageCodec.register(MessageType.TEAM_INVITE_ACTION_RESPONSE, TeamInviteActionResponseMessage.class);
        MessageCodec.register(MessageType.TEAM_INVITE_LIST_REQUEST, TeamInviteListRequestMessage.class);
        MessageCodec.register(MessageType.TEAM_INVITE_LIST_RESPONSE, TeamInviteListResponseMessage.class);
        MessageCodec.register(MessageType.USER_PREFS_REQUEST, UserPrefsRequestMessage.class);
        MessageCodec.register(MessageType.USER_PREFS_RESPONSE, UserPrefsResponseMessage.class);
        MessageCodec.register(MessageType.PRESENCE_LOOKUP_REQUEST, PresenceLookupRequestMessage.class);
        MessageCodec.register(MessageType.PRESENCE_LOOKUP_RESPONSE, PresenceLookupResponseMessage.class);
        // The auth.oauth package supplies four OAuth pairs and three connect-link pairs across
        // this block and the signup lines below.
        MessageCodec.register(MessageType.OAUTH_START_REQUEST, OAuthStartRequestMessage.class);
        MessageCodec.register(MessageType.OAUTH_START_RESPONSE, OAuthStartResponseMessage.class);
        MessageCodec.register(MessageType.OAUTH_CALLBACK_REQUEST, OAuthCallbackRequestMessage.class);
        MessageCodec.register(MessageType.OAUTH_CALLBACK_RESPONSE, OAuthCallbackResponseMessage.class);
        MessageCodec.register(MessageType.CONNECT_LINK_ISSUE_REQUEST, ConnectLinkIssueRequestMessage.class);
        MessageCodec.register(MessageType.CONNECT_LINK_ISSUE_RESPONSE, ConnectLinkIssueResponseMessage.class);
        MessageCodec.register(MessageType.CONNECT_LINK_PEEK_REQUEST, ConnectLinkPeekRequestMessage.class);
        MessageCodec.register(MessageType.CONNECT_LINK_PEEK_RESPONSE, ConnectLinkPeekResponseMessage.class);
        MessageCodec.register(MessageType.CONNECT_LINK_CONSUME_REQUEST, ConnectLinkConsumeRequestMessage.class);
        MessageCodec.register(MessageType.CONNECT_LINK_CONSUME_RESPONSE, ConnectLinkConsumeResponseMessage.class);
        // ACCOUNT_CONNECTIONS sits between OAuth lines, but its classes are imported from
        // auth.account, not auth.oauth.
        MessageCodec.register(MessageType.ACCOUNT_CONNECTIONS_REQUEST, AccountConnectionsRequestMessage.class);
        MessageCodec.register(MessageType.ACCOUNT_CONNECTIONS_RESPONSE, AccountConnectionsResponseMessage.class);
        MessageCodec.register(MessageType.OAUTH_SIGNUP_PEEK_REQUEST, OAuthSignupPeekRequestMessage.class);
        MessageCodec.register(MessageType.OAUTH_SIGNUP_PEEK_RESPONSE, OAuthSignupPeekResponseMessage.class);
        MessageCodec.register(MessageType.OAUTH_SIGNUP_FINISH_REQUEST, OAuthSignupFinishRequestMessage.class);
        MessageCodec.register(MessageType.OAUTH_SIGNUP_FINISH_RESPONSE, OAuthSignupFinishResponseMessage.class);
        MessageCodec.register(MessageType.ACCOUNT_SET_PASSWORD_REQUEST, AccountSetPasswordRequestMessage.class);
        MessageCodec.register(MessageType.ACCOUNT_SET_PASSWORD_RESPONSE, AccountSetPasswordResponseMessage.class);
        // USER_SEARCH_REQUEST is bound here, while the similarly named SEARCH_USERS constant is in
        // the exclusion set and has no class.
        MessageCodec.register(MessageType.USER_SEARCH_REQUEST, UserSearchRequestMessage.class);
        MessageCodec.register(MessageType.USER_SEARCH_RESPONSE, UserSearchResponseMessage.class);
        // Staff-action audit trail.
        MessageCodec.register(MessageType.STAFF_ACTIVITY_REQUEST, StaffActivityRequestMessage.class);
        MessageCodec.register(MessageType.STAFF_ACTIVITY_RESPONSE, StaffActivityResponseMessage.class);
        // Staff-action revert and punishment history.
        MessageCodec.register(MessageType.STAFF_ACTION_REVERT_REQUEST, StaffActionRevertRequestMessage.class);
        MessageCodec.register(MessageType.STAFF_ACTION_REVERT_RESPONSE, StaffActionRevertResponseMessage.class);
        MessageCodec.register(MessageType.PUNISHMENT_HISTORY_REQUEST, PunishmentHistoryRequestMessage.class);
        MessageCodec.register(MessageType.PUNISHMENT_HISTORY_RESPONSE, PunishmentHistoryResponseMessage.class);
        MessageCodec.register(MessageType.STAFF_ACTION_BULK_REVERT_REQUEST, StaffActionBulkRevertRequestMessage.class);
        MessageCodec.register(MessageType.STAFF_ACTION_BULK_REVERT_RESPONSE, StaffActionBulkRevertResponseMessage.class);
        // Report system.
        MessageCodec.register(MessageType.REPORT_SUBMIT_REQUEST, ReportSubmitRequestMessage.class);
        MessageCodec.register(MessageType.REPORT_SUBMIT_RESPONSE, ReportSubmitResponseMessage.class);
        MessageCodec.register(MessageType.REPORT_QUEUE_REQUEST, ReportQueueRequestMessage.class);
        MessageCodec.register(MessageType.REPORT_QUEUE_RESPONSE, ReportQueueResponseMessage.class);
        MessageCodec.register(MessageType.REPORT_SUBJECT_REQUEST, ReportSubjectRequestMessage.class);
        MessageCodec.register(MessageType.REPORT_SUBJECT_RESPONSE, ReportSubjectResponseMessage.class);
        MessageCodec.register(MessageType.REPORT_RESOLVE_REQUEST, ReportResolveRequestMessage.class);
        MessageCodec.register(MessageType.REPORT_RESOLVE_RESPONSE, ReportResolveResponseMessage.class);
        MessageCodec.register(MessageType.REPORTER_BLOCK_REQUEST, ReporterBlockRequestMessage.class);
        MessageCodec.register(MessageType.REPORTER_BLOCK_RESPONSE, ReporterBlockResponseMessage.class);
        // Badges.
        MessageCodec.register(MessageType.BADGE_PROFILE_REQUEST, BadgeProfileRequestMessage.class);
        MessageCodec.register(MessageType.BADGE_PROFILE_RESPONSE, BadgeProfileResponseMessage.class);
        MessageCodec.register(MessageType.BADGE_UPDATE_REQUEST, BadgeUpdateRequestMessage.class);
        MessageCodec.register(MessageType.BADGE_UPDATE_RESPONSE, BadgeUpdateResponseMessage.class);
        MessageCodec.register(MessageType.BADGE_VISIBILITY_REQUEST, BadgeVisibilityRequestMessage.class);
        MessageCodec.register(MessageType.BADGE_VISIBILITY_RESPONSE, BadgeVisibilityResponseMessage.class);
        // Role catalog.
        MessageCodec.register(MessageType.ROLE_CATALOG_REQUEST, RoleCatalogRequestMessage.class);
        MessageCodec.register(MessageType.ROLE_CATALOG_RESPONSE, RoleCatalogResponseMessage.class);
        // Role-definition save and delete (the catalog calls above are the read side).
        MessageCodec.register(MessageType.ROLE_SAVE_REQUEST, RoleSaveRequestMessage.class);
        MessageCodec.register(MessageType.ROLE_SAVE_RESPONSE, RoleSaveResponseMessage.class);
        MessageCodec.register(MessageType.ROLE_DELETE_REQUEST, RoleDeleteRequestMessage.class);
        MessageCodec.register(MessageType.ROLE_DELETE_RESPONSE, RoleDeleteResponseMessage.class);
        // Admin team list, report list and live connections.
        MessageCodec.register(MessageType.ADMIN_TEAM_LIST_REQUEST, AdminTeamListRequestMessage.class);
        MessageCodec.register(MessageType.ADMIN_TEAM_LIST_RESPONSE, AdminTeamListResponseMessage.class);
        MessageCodec.register(MessageType.ADMIN_REPORT_LIST_REQUEST, AdminReportListRequestMessage.class);
        MessageCodec.register(MessageType.ADMIN_REPORT_LIST_RESPONSE, AdminReportListResponseMessage.class);
        MessageCodec.register(MessageType.ADMIN_CONNECTIONS_REQUEST, AdminConnectionsRequestMessage.class);
        MessageCodec.register(MessageType.ADMIN_CONNECTIONS_RESPONSE, AdminConnectionsResponseMessage.class);
        // Admin account actions.
        MessageCodec.register(MessageType.ADMIN_ACCOUNT_ACTION_REQUEST, AdminAccountActionRequestMessage.class);
        MessageCodec.register(MessageType.ADMIN_ACCOUNT_ACTION_RESPONSE, AdminAccountActionResponseMessage.class);
        // Account disable.
        MessageCodec.register(MessageType.ACCOUNT_DISABLE_REQUEST, AccountDisableRequestMessage.class);
        MessageCodec.register(MessageType.ACCOUNT_DISABLE_RESPONSE, AccountDisableResponseMessage.class);
        // Guest management.
        MessageCodec.register(MessageType.GUEST_LIST_REQUEST, GuestListRequestMessage.class);
        MessageCodec.register(MessageType.GUEST_LIST_RESPONSE, GuestListResponseMessage.class);
        MessageCodec.register(MessageType.GUEST_IP_LOOKUP_REQUEST, GuestIpLookupRequestMessage.class);
        MessageCodec.register(MessageType.GUEST_IP_LOOKUP_RESPONSE, GuestIpLookupResponseMessage.class);
        MessageCodec.register(MessageType.GUEST_CONTROL_REQUEST, GuestControlRequestMessage.class);
        MessageCodec.register(MessageType.GUEST_CONTROL_RESPONSE, GuestControlResponseMessage.class);
        MessageCodec.register(MessageType.GUEST_IP_BAN_LIST_REQUEST, GuestIpBanListRequestMessage.class);
        MessageCodec.register(MessageType.GUEST_IP_BAN_LIST_RESPONSE, GuestIpBanListResponseMessage.class);
        // Team lookups by join code and predefined kind.
        MessageCodec.register(MessageType.TEAM_FETCH_BY_JOIN_CODE_REQUEST, TeamFetchByJoinCodeRequestMessage.class);
        MessageCodec.register(MessageType.TEAM_FETCH_BY_PREDEFINED_KIND_REQUEST,
            TeamFetchByPredefinedKindRequestMessage.class);
        // Teams with Discord locations.
        MessageCodec.register(MessageType.TEAM_LIST_DISCORD_LOCATIONS_REQUEST,
            TeamListDiscordLocationsRequestMessage.class);
        // The Discord locations pair spans two lines per call only for line length; each is still
        // one type-to-class binding.
        MessageCodec.register(MessageType.TEAM_LIST_DISCORD_LOCATIONS_RESPONSE,
            TeamListDiscordLocationsResponseMessage.class);
        // Persist acknowledgement and object-updated notifications.
        MessageCodec.register(MessageType.PERSIST_RESPONSE, PersistResponseMessage.class);
        // PERSIST_RESPONSE and OBJECT_UPDATED come from auth.sync. They are single constants
        // rather than a request/response pair, so each stands alone in the check.
        MessageCodec.register(MessageType.OBJECT_UPDATED, ObjectUpdatedMessage.class);
        // Email/password registration and credentials.
        MessageCodec.register(MessageType.REGISTER_REQUEST, RegisterRequestMessage.class);
        // REGISTER and the two CREDENTIALS pairs come from auth.account, like the website lines
        // that follow.
        MessageCodec.register(MessageType.REGISTER_RESPONSE, RegisterResponseMessage.class);
        MessageCodec.register(MessageType.CREDENTIALS_UPDATE_REQUEST, CredentialsUpdateRequestMessage.class);
        MessageCodec.register(MessageType.CREDENTIALS_UPDATE_RESPONSE, CredentialsUpdateResponseMessage.class);
        MessageCodec.register(MessageType.CREDENTIALS_STATUS_REQUEST, CredentialsStatusRequestMessage.class);
        MessageCodec.register(MessageType.CREDENTIALS_STATUS_RESPONSE, CredentialsStatusResponseMessage.class);
        // Website registration, login, guest access, password reset and email linking.
        MessageCodec.register(MessageType.WEBSITE_REGISTER_REQUEST, WebsiteRegisterRequestMessage.class);
        // WEBSITE_REGISTER is a separate pair from REGISTER above, and each must stay bound.
        MessageCodec.register(MessageType.WEBSITE_REGISTER_RESPONSE, WebsiteRegisterResponseMessage.class);
        MessageCodec.register(MessageType.WEBSITE_LOGIN_REQUEST, WebsiteLoginRequestMessage.class);
        MessageCodec.register(MessageType.WEBSITE_LOGIN_RESPONSE, WebsiteLoginResponseMessage.class);
        MessageCodec.register(MessageType.WEBSITE_GUEST_REQUEST, WebsiteGuestRequestMessage.class);
        MessageCodec.register(MessageType.WEBSITE_GUEST_RESPONSE, WebsiteGuestResponseMessage.class);
        // The password reset has two pairs: the plain one and the COMPLETE one. Each half is a
        // distinct constant, so all four lines are needed.
        MessageCodec.register(MessageType.WEBSITE_PASSWORD_RESET_REQUEST, WebsitePasswordResetRequestMessage.class);
        MessageCodec.register(MessageType.WEBSITE_PASSWORD_RESET_RESPONSE, WebsitePasswordResetResponseMessage.class);
        MessageCodec.register(MessageType.WEBSITE_PASSWORD_RESET_COMPLETE_REQUEST,
            WebsitePasswordResetCompleteRequestMessage.class);
        MessageCodec.register(MessageType.WEBSITE_PASSWORD_RESET_COMPLETE_RESPONSE,
            WebsitePasswordResetCompleteResponseMessage.class);
        // LINK_EMAIL closes the website block and also comes from auth.account.
        MessageCodec.register(MessageType.LINK_EMAIL_REQUEST, LinkEmailRequestMessage.class);
        MessageCodec.register(MessageType.LINK_EMAIL_RESPONSE, LinkEmailResponseMessage.class);
        // ROLES_FETCH and SERVICE_STATUS sit after the website lines but come from auth.roles and
        // auth.session. Their place in this list has no bearing on the check.
        MessageCodec.register(MessageType.ROLES_FETCH_REQUEST, RolesFetchRequestMessage.class);
        MessageCodec.register(MessageType.ROLES_FETCH_RESPONSE, RolesFetchResponseMessage.class);
        MessageCodec.register(MessageType.SERVICE_STATUS_REQUEST, ServiceStatusRequestMessage.class);
        MessageCodec.register(MessageType.SERVICE_STATUS_RESPONSE, ServiceStatusResponseMessage.class);
        // Game sessions and login codes.
        MessageCodec.register(MessageType.GAME_SESSION_VALIDATE_REQUEST, GameSessionValidateRequestMessage.class);
        MessageCodec.register(MessageType.GAME_SESSION_VALIDATE_RESPONSE, GameSessionValidateResponseMessage.class);
        // Login codes use three pairs, for the code request, the submit and the confirm, all from
        // auth.login.
        MessageCodec.register(MessageType.LOGIN_CODE_REQUEST, LoginCodeRequestMessage.class);
        MessageCodec.register(MessageType.LOGIN_CODE_RESPONSE, LoginCodeResponseMessage.class);
        MessageCodec.register(MessageType.LOGIN_CODE_SUBMIT_REQUEST, LoginCodeSubmitRequestMessage.class);
        MessageCodec.register(MessageType.LOGIN_CODE_SUBMIT_RESPONSE, LoginCodeSubmitResponseMessage.class);
        MessageCodec.register(MessageType.LOGIN_CONFIRM_REQUEST, LoginConfirmRequestMessage.class);
        MessageCodec.register(MessageType.LOGIN_CONFIRM_RESPONSE, LoginConfirmResponseMessage.class);
        MessageCodec.register(MessageType.GAME_SESSION_LIST_REQUEST, GameSessionListRequestMessage.class);
        MessageCodec.register(MessageType.GAME_SESSION_LIST_RESPONSE, GameSessionListResponseMessage.class);
        // GAME_SESSION_LIST and GAME_SESSION_REVOKE come from auth.login, unlike the session pairs
        // near the top of the method, whose classes come from auth.session.
        MessageCodec.register(MessageType.GAME_SESSION_REVOKE_REQUEST, GameSessionRevokeRequestMessage.class);
        MessageCodec.register(MessageType.GAME_SESSION_REVOKE_RESPONSE, GameSessionRevokeResponseMessage.class);
        // Game session self-revoke and presence updates.
        MessageCodec.register(MessageType.GAME_SESSION_SELF_REVOKE_REQUEST, GameSessionSelfRevokeRequestMessage.class);
        MessageCodec.register(MessageType.GAME_SESSION_SELF_REVOKE_RESPONSE, GameSessionSelfRevokeResponseMessage.class);
        // GAME_PRESENCE_UPDATE and GAME_PRESENCE_SNAPSHOT are separate auth.login pairs, distinct
        // from the mesh PRESENCE_UPDATE constant.
        MessageCodec.register(MessageType.GAME_PRESENCE_UPDATE_REQUEST, GamePresenceUpdateRequestMessage.class);
        MessageCodec.register(MessageType.GAME_PRESENCE_UPDATE_RESPONSE, GamePresenceUpdateResponseMessage.class);
        // Live game session status.
        MessageCodec.register(MessageType.GAME_SESSION_LIVE_STATUS_REQUEST,
            GameSessionLiveStatusRequestMessage.class);
        MessageCodec.register(MessageType.GAME_SESSION_LIVE_STATUS_RESPONSE,
            GameSessionLiveStatusResponseMessage.class);
        // Pending login peek.
        MessageCodec.register(MessageType.PENDING_LOGIN_PEEK_REQUEST, PendingLoginPeekRequestMessage.class);
        // PENDING_LOGIN_PEEK is a separate pair from the connect-link and OAuth signup peeks
        // earlier in this method.
        MessageCodec.register(MessageType.PENDING_LOGIN_PEEK_RESPONSE, PendingLoginPeekResponseMessage.class);
        // Game presence snapshot.
        MessageCodec.register(MessageType.GAME_PRESENCE_SNAPSHOT_REQUEST, GamePresenceSnapshotRequestMessage.class);
        // This is the last registration before the method returns. registerAll calls
        // verifyComplete straight after this group, so any constant still unbound at this point is
        // reported.
        MessageCodec.register(MessageType.GAME_PRESENCE_SNAPSHOT_RESPONSE, GamePresenceSnapshotResponseMessage.class);
    }

}
