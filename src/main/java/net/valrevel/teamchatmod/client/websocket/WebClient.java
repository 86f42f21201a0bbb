/*
 * Turns Team Chat connection events into player-facing chat lines and toasts, keeping state in
 * static flags shared by every call. firstAttempt lets only the first connect, reconnect or
 * failed-attempt toast use longOptions, and firstConnection does the same for the first connect or
 * disconnect toast. connected makes the guest-account notices show once per connection until
 * onClientUserDisconnect clears it. Disconnect status codes pick the toast text, and for close
 * code 1002 the real code is read out of the reason text.
 */
package net.valrevel.teamchatmod.client.websocket;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.MutableComponent;
import net.valrevel.teamchat.api.users.User;
import net.valrevel.teamchat.client.state.ClientUser;
import net.valrevel.teamchat.server.DisconnectionReasons;
import net.valrevel.teamchatmod.client.gui.ToastManager;
import net.valrevel.teamchatmod.client.gui.ToastMessage;
import net.valrevel.teamchatmod.client.utils.TextFormatter;

public class WebClient {
    /**
     * Public and mutable; noLink overwrites it with its own message, otherwise it keeps this
     * initial text.
     */
    public static MutableComponent disconnectionReason = TextFormatter.formatText("&cNever Disconnected");
    /**
     * Shared by the three attempt methods, so whichever of them runs first takes the long toast
     * and the rest use defaults.
     */
    private static boolean firstAttempt = true;
    private static boolean firstConnection = true;
    private static boolean connected = false;
    /**
     * The 9000 middle duration is used only for the first toast of each kind.
     */
    private static final ToastMessage.ToastOptions longOptions = ToastMessage.ToastOptions.defaults().durations(500, 9000, 300);

    public static void onClientUserConnect() {
        // A repeated connect event before a disconnect does nothing, so the guest toasts are not
        // shown twice.
        if (connected) return;
        connected = true;
        User user = ClientUser.getUser();
        // A null user shows nothing; a guest gets two toasts, each with a 14000 middle duration.
        if (user != null && user.isGuest()){
            ToastMessage.ToastOptions options = ToastMessage.ToastOptions.defaults().durations(500, 14000, 400);
            String msg = "&e&lTEAM CHAT&r\n&eYou are currently signed into a Guest account. Use &f/teamchat message <message> &eto send messages in &aGuest Garden.";
            String msg2 = "&e&lTEAM CHAT&r\n&a&nRegister at portal.example&r for more features and information. Or if you already have an account, sign in with your token and pin.";
            ToastManager.show(msg, options);
            ToastManager.show(msg2, options);
        }
    }

    public static void onClientUserDisconnect() {
        // Re-arms onClientUserConnect so the next connection can show the guest notices again.
        connected = false;
    }
    public static void onReconnectionAttempt() {
        sendPlayerMessage("&eAttempting to Reconnect...");
        String text = "&e&lTEAM CHAT&r\n&eAttempting to reconnect to the Team Chat servers.";
        if (firstAttempt) {
            firstAttempt = false;
            ToastManager.show(text, longOptions);
        } else {
            ToastManager.show(text);
        }
    }

    public static void onConnectionAttempt() {
        sendPlayerMessage("&eAttempting to Connect...");
        String text = "&e&lTEAM CHAT&r\n&eAttempting to connect to the Team Chat servers.";
        if (firstAttempt) {
            firstAttempt = false;
            ToastManager.show(text, longOptions);
        } else {
            ToastManager.show(text);
        }
    }

    public static void onConnectionAttemptFailed() {
        sendPlayerMessage("&cYou are already connected to a server");
        String text = "&e&lTEAM CHAT&r\n&eYou are already connected to a server.";
        if (firstAttempt) {
            firstAttempt = false;
            ToastManager.show(text, longOptions);
        } else {
            ToastManager.show(text);
        }
    }

    public static void onConnectToast() {
        if (firstConnection) {
            firstConnection = false;
            ToastManager.show("&e&lTEAM CHAT&r\n&aYou have connected to the Team Chat servers.", longOptions);
        } else{
            ToastManager.show("&e&lTEAM CHAT&r\n&aYou have connected to the Team Chat servers.");
        }
    }

    /**
     * Shares firstConnection with onConnectToast, so if a disconnect comes first, the later
     * connect toast uses default options.
     */
    public static void onDisconnectToast(int statusCode, String reason) {
        if (firstConnection) {
            firstConnection = false;
            disconnectToast(statusCode, reason, longOptions);
        } else{
            disconnectToast(statusCode, reason);
        }
    }

    public static void noLink() {
        String msg = "&cCouldn't get the link to the server.";
        // Passing -2 makes the toast show the fixed fetch-link text instead of msg; msg itself
        // still goes to chat and into disconnectionReason.
        onDisconnectToast(-2, msg);
        disconnectionReason = TextFormatter.formatText(msg);
        sendPlayerMessage(msg);
    }

    public static void disconnectToast(int statusCode, String reason) {
        disconnectToast(statusCode, reason, null);
    }

    private static void disconnectToast(int statusCode, String reason, ToastMessage.ToastOptions toastOptions) {
        // A null toastOptions means default options. The VERSION_TOO_OLD check runs before the
        // local -1 and -2 codes, and any other code shows reason as given after the title line.
        ToastMessage.ToastOptions options = toastOptions == null ? ToastMessage.ToastOptions.defaults() : toastOptions;
        if (statusCode == DisconnectionReasons.VERSION_TOO_OLD) {
            ToastManager.show("&e&lTEAM CHAT&r\n&cYou are using an outdated version of Team Chat. Please update.", options);
        } else if (statusCode == -1) {
            ToastManager.show("&e&lTEAM CHAT&r\n&cCouldn't connect to the Team Chat server.", options);
        } else if (statusCode == -2) {
            ToastManager.show("&e&lTEAM CHAT&r\n&cFailed to fetch the link for the Team Chat Server.", options);
        } else {
            ToastManager.show("&e&lTEAM CHAT&r\n" + reason, options);
        }
    }

    public static String getDisconnectionReason(int statusCode, String reason){
        // For 1002 the real code sits inside the reason text, e.g. "Invalid status code received:
        // 4090 Status line: HTTP/1.1 4090 …" yields 4090, and the reason is then passed as null.
        if (statusCode == 1002) {
            // If no code can be read this becomes -1, so closeReasonText gets -1 with a null
            // reason.
            statusCode = extractCode(reason);
            reason = null;
        }
        return DisconnectionReasons.closeReasonText(statusCode, reason);
    }

    public static int extractCode(String line) {
        final String PREFIX = "Invalid status code received: ";
        // Returns -1 for null, a missing prefix, or a word after the prefix that does not parse as
        // an int.
        if (line == null || !line.startsWith(PREFIX)) return -1;
        // Only the first space-separated word counts: "4090 Status line…" gives "4090". An empty
        // remainder gives [""], which fails to parse and returns -1.
        String[] parts = line.substring(PREFIX.length()).split(" ");
        try {
            return Integer.parseInt(parts[0]);
        } catch (Exception ignored) {
            return -1;
        }
    }

    public static void sendPlayerMessage(String msg){
        Minecraft client = Minecraft.getInstance();
        // Runs the send on the client's thread; if there is no player or level by then, the
        // message is dropped.
        client.execute(() -> {
            if (client.player != null && client.level != null) {
                client.player.sendSystemMessage(TextFormatter.prefixText().append(TextFormatter.formatText(msg)));
            }
        });
    }
}
