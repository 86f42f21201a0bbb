/*
 * Client entry point that wires up the team chat features when the game client starts.
 * onInitializeClient first runs init, which loads the auth and general configs and registers
 * sounds, toasts, commands and the outgoing-chat hook. Next it sets up the connection manager and
 * message dispatcher with their Fabric implementations. The server connection opens only once the
 * client-started event fires, with socket debugging switched on.
 */
package net.valrevel.teamchatmod.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.valrevel.teamchat.client.MessageDispatcher;
import net.valrevel.teamchat.client.ws.ConnectionManager;
import net.valrevel.teamchat.client.ws.TeamChatWS;
import net.valrevel.teamchatmod.client.commands.CommandFunctions;
import net.valrevel.teamchatmod.client.commands.Commands;
import net.valrevel.teamchatmod.client.config.ClientAuthConfig;
import net.valrevel.teamchatmod.client.config.ConfigManager;
import net.valrevel.teamchatmod.client.gui.ToastManager;
import net.valrevel.teamchatmod.client.gui.ToastMessage;
import net.valrevel.teamchatmod.client.impl.FabricClientProvider;
import net.valrevel.teamchatmod.client.impl.FabricTeamChatListener;
import net.valrevel.teamchatmod.client.sounds.ModSounds;
import net.valrevel.teamchatmod.client.sounds.SoundManager;

public class TeamChatModClient implements ClientModInitializer {
    /**
     * Public, static and non-final, so any class can read or replace it; it is kept with its
     * ampersand codes as written.
     */
    public static String prefix = "&l&eTeam &7»";

    /**
     * Holds whether F9 was down on the previous tick, so the handler acts once per press, on
     * release, not on every tick the key is held.
     */
    private boolean isPressed = false;

    @Override
    public void onInitializeClient() {
        // Runs first, so both configs are loaded before the connection manager and dispatcher are
        // created.
        init();

        // Init web sockets
        ConnectionManager.init(
                new FabricClientProvider()
        );

        // Init message dispatcher
        MessageDispatcher.init(
                new FabricTeamChatListener()
        );

        // Connect automatically
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            // Enable debug
            TeamChatWS.setDebug(true);

            // Connect to server
            ConnectionManager.establish();
        });
    }

    /**
     * Auth config loads before the general config, and the ALLOW_CHAT listener is registered last,
     * after the commands.
     */
    public void init() {
        ClientAuthConfig.loadConfig();  // Load the client authentication config
        ConfigManager.loadConfig();     // Load the config manager

        // Load the custom sounds
        ModSounds.registerSounds();

        // Initialize the toast manager
        ToastManager.init();

        // Register commands
        Commands.register();

        // Send plain chat to the team chat server while team chat messages are toggled on
        ClientSendMessageEvents.ALLOW_CHAT.register(CommandFunctions::allowChatMessage);
    }

    /**
     * Registers an end-of-tick handler that polls F9 on every client tick and, on release, shows
     * three sample toasts and plays the message sound.
     */
    private void devTest() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Key code 298 (F9)
            if (InputConstants.isKeyDown(client.getWindow(), 298)) {
                // While held, only the flag is set; nothing is shown until release.
                isPressed = true;
            } else {
                // Fires once per press, because the flag is cleared at the end and later key-up
                // ticks find it false.
                if (isPressed) {
                    // Key was just released: show the test toasts
                    ToastMessage.ToastOptions opts = ToastMessage.ToastOptions.defaults()
                            .position(ToastMessage.ToastPosition.BOTTOM_LEFT)
                            .slide(ToastMessage.SlideDirection.UP)
                            .fade(true)
                            .scalePop(true)
                            .durations(200L, 3000L, 300L);

                    ToastManager.show("&bNew friend request from &eSteve", opts);


                    // Only position, slide and scale pop are set, so fade and durations keep their
                    // defaults() values.
                    ToastMessage.ToastOptions options2 = ToastMessage.ToastOptions.defaults()
                            .position(ToastMessage.ToastPosition.BOTTOM_RIGHT)
                            .slide(ToastMessage.SlideDirection.RIGHT)
                            .scalePop(true);

                    ToastManager.show("&dYou have received a new message", options2);

                    // Shown with no options; the text has a newline between the title and the
                    // body.
                    ToastManager.show("&e&lTEAM CHAT&r\n&cYou are using an outdated version of Team Chat. Please update the version to continue using it");

                    SoundManager.playMessageNotification();

                    isPressed = false;
                }
            }
        });
    }
}
