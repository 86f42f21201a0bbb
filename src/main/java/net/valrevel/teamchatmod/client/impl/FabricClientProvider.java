/*
 * Supplies the shared TeamChat client with credentials and settings held in this mod's static
 * config objects. Changes are saved to disk, and link failures are forwarded to WebClient.
 */
package net.valrevel.teamchatmod.client.impl;

import net.valrevel.teamchat.client.impl.TeamChatClientProvider;
import net.valrevel.teamchatmod.client.config.ClientAuthConfig;
import net.valrevel.teamchatmod.client.config.ConfigManager;
import net.valrevel.teamchatmod.client.websocket.WebClient;

public class FabricClientProvider implements TeamChatClientProvider {
    @Override
    public String getToken() { return ClientAuthConfig.configData.token; }

    @Override
    public String getPin() { return ClientAuthConfig.configData.pin; }

    @Override
    public String getSessionCode() { return ClientAuthConfig.configData.sessionCode; }

    @Override
    public boolean isDevServerEnabled() { return ConfigManager.configData.useDevServer; }

    @Override
    public void saveCredentials(String token, String pin) {
        // A null argument keeps the stored value, and the config is saved either way.
        if (token != null) ClientAuthConfig.configData.token = token;
        if (pin != null) ClientAuthConfig.configData.pin = pin;
        ClientAuthConfig.saveConfig();
    }

    @Override
    public void setDevServerMode(boolean useDev) {
        ConfigManager.configData.useDevServer = useDev;
        ConfigManager.saveConfig();
    }

    @Override
    public void onLinkFailed() {
        // Link failure handling is left entirely to WebClient.noLink.
        WebClient.noLink();
    }
}
