package net.valrevel.teamchatmod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.TeamChatServer;

/**
 * The mod started the way its users start it: in the stand-in launcher (a separate JVM), against
 * stand-in Team Chat servers on 127.0.0.1, driven through standard input.
 */
class ModLauncherTest {
    private static TeamChatServer main;
    private static TeamChatServer dev;
    @TempDir
    Path configDir;
    private Process game;
    private PrintWriter input;
    private final BlockingQueue<String> output = new LinkedBlockingQueue<>();

    @BeforeAll
    static void startServers() throws Exception {
        main = new TeamChatServer(0);
        dev = new TeamChatServer(0);
        main.start();
        dev.start();
    }

    @AfterAll
    static void stopServers() throws Exception {
        main.stop();
        dev.stop();
    }

    @AfterEach
    void stopGame() {
        if (game != null) game.destroyForcibly();
    }

    private void launch(String link) throws Exception {
        List<String> command = new ArrayList<>(List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dstandin.configDir=" + configDir, "-Dteamchat.link=" + link, "-Dteamchat.devLink=" + dev.linkUrl(),
                "-cp", System.getProperty("java.class.path"), "standin.GameLauncher"));
        game = new ProcessBuilder(command).redirectErrorStream(true).start();
        input = new PrintWriter(game.getOutputStream(), true, StandardCharsets.UTF_8);
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(game.getInputStream(), StandardCharsets.UTF_8))
                .lines().forEach(output::add));
        reader.setDaemon(true);
        reader.start();
    }

    /** Waits for an output line containing each text in turn, skipping other lines. */
    private void expect(String... texts) throws InterruptedException {
        for (String text : texts) {
            String line;
            do {
                line = output.poll(15, TimeUnit.SECONDS);
                assertNotNull(line, "timed out waiting for: " + text);
            } while (!line.contains(text));
        }
    }

    private void type(String line, String... expected) throws InterruptedException {
        input.println(line);
        expect(expected);
    }

    @Test
    void connectsByItselfOnStart() throws Exception {
        launch(main.linkUrl());
        expect("[CHAT] Team » Attempting to Connect...", "[CHAT] Team » You have connected to the server.");
        type("", "[GUI] You have connected to the Team Chat");
        assertEquals(1, main.onlineCount());
    }

    @Test
    void connectionCommands() throws Exception {
        launch(main.linkUrl());
        expect("You have connected to the server.");
        type("/teamchat connection disconnect", "Disconnected from the server.");
        type("/teamchat connection connect", "Attempting to Connect...", "You have connected to the server.");
        type("/teamchat connection reconnect", "Attempting to Reconnect...", "You have connected to the server.");
        type("/teamchat connection developerserver", "switched to the Dev Server.", "You have connected to the server.");
        assertEquals(1, dev.onlineCount());
        assertEquals(0, main.onlineCount());
    }

    @Test
    void tokenAndPinCommands() throws Exception {
        launch(main.linkUrl());
        expect("You have connected to the server.");
        type("/teamchat connection token", "No token set.");
        type("/teamchat connection token set abc123", "Token set.");
        type("/teamchat connection token", "Current token: abc123");
        type("/teamchat connection pin set 4321", "Pin set.");
        type("/teamchat connection pin", "Current pin: 4321");
        assertTrue(Files.readString(configDir.resolve("teamchat-auth.json")).contains("abc123"));
        type("/teamchat connection token clear", "Token cleared.");
        type("/teamchat connection token", "No token set.");
        type("/teamchat connection pin clear", "Pin cleared.");
        type("/teamchat connection pin", "No pin set.");
        type("/teamchat connection token set", "[ERROR] Incomplete command: teamchat connection token set");
    }

    @Test
    void loginDenyConfirmAndLogout() throws Exception {
        launch(main.linkUrl());
        expect("You have connected to the server.");
        type("/teamchat login", "and enter this code:");
        type("/teamchat login deny", "Login request denied.");
        type("/teamchat login confirm", "No pending login request.");
        type("/teamchat login", "and enter this code:");
        type("/teamchat login confirm", "Logged in! This device will sign in automatically from now on.");
        assertTrue(Files.readString(configDir.resolve("teamchat-auth.json")).matches("(?s).*\"sessionCode\": \"[0-9a-f]{32}\".*"));
        type("/teamchat login logout", "Logged out");
        assertTrue(Files.readString(configDir.resolve("teamchat-auth.json")).contains("\"sessionCode\": \"\""));
    }

    @Test
    void aStaleSessionCodeIsRejectedShownAndCleared() throws Exception {
        Files.writeString(configDir.resolve("teamchat-auth.json"), "{\"sessionCode\": \"stale\"}");
        launch(main.linkUrl());
        expect("[CHAT] Team » Saved session no longer exists.");
        type("", "[GUI] Saved session no longer exists.");
        assertTrue(Files.readString(configDir.resolve("teamchat-auth.json")).contains("\"sessionCode\": \"\""));
    }

    @Test
    void aWrongLinkUrlIsReported() throws Exception {
        launch(main.linkUrl() + "-wrong");
        expect("[CHAT] Team » Couldn't get the link to the server.");
        type("", "[GUI] Failed to fetch the link for the");
    }
}
