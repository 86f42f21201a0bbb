/*
 * Runs the mod end to end, one separate JVM per player launched with standin.GameLauncher and the
 * test's own classpath, against two TeamChatServer instances (main and dev) bound once for the
 * whole class. Tests type commands and screen actions into a process's standard input, then wait
 * for the lines it prints, in order or in any order. Each launch gets a config directory, a player
 * name and the link URLs of both servers, so the mod's JSON files can be read back after commands.
 * Every Game is recorded in games and killed after each test. The servers keep state across tests,
 * so counts are compared before and after.
 */
package net.valrevel.teamchatmod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.TeamChatServer;

/**
 * The mod started the way its users start it: in the stand-in launcher (a separate JVM), against
 * stand-in Team Chat servers on 127.0.0.1, driven through standard input. Each test plays its own
 * players, so the servers' state of one test doesn't reach another.
 */
class ModLauncherTest {
    /**
     * Shared by every test; main has Fran and Gus made friends before it starts, and every launch
     * passes dev's link as the developer link.
     */
    private static TeamChatServer main;
    private static TeamChatServer dev;
    /**
     * A fresh directory for each test, where the mod writes teamchat-auth.json and teamchat.json;
     * extra players get subdirectories of it so their files stay apart.
     */
    @TempDir
    Path configDir;
    private final List<Game> games = new ArrayList<>();

    /** One launcher process: its standard input and the lines it printed. */
    private final class Game {
        final Process process;
        final PrintWriter input;
        final BlockingQueue<String> output = new LinkedBlockingQueue<>();
        /** The lines read while waiting for the last typed line's answers. */
        final List<String> skipped = new ArrayList<>();

        /**
         * Launches a child JVM from the running java.home with the test classpath; the player name
         * and both links reach the mod as system properties.
         */
        Game(String link, String player, Path config) throws Exception {
            List<String> command = new ArrayList<>(List.of(
                    Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-Dstandin.configDir=" + config, "-Dstandin.player.name=" + player,
                    "-Dteamchat.link=" + link, "-Dteamchat.devLink=" + dev.linkUrl(),
                    "-cp", System.getProperty("java.class.path"), "standin.GameLauncher"));
            // Standard error is merged into standard output, so error lines also arrive in the
            // output queue and can be waited for.
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            // The game is recorded as soon as the process exists, so stopGames kills it even if
            // the rest of this constructor throws.
            games.add(this);
            // Autoflush makes each println reach the process at once; without it typed commands
            // could sit in the buffer and every wait would time out.
            input = new PrintWriter(process.getOutputStream(), true, StandardCharsets.UTF_8);
            // Drains the process output line by line into the queue until the stream closes; as a
            // daemon thread it never keeps the test JVM alive.
            Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))
                    .lines().forEach(output::add));
            reader.setDaemon(true);
            reader.start();
        }

        /** Waits for an output line containing each text in turn and returns the last; the lines passed over are kept in {@code skipped}. */
        String expect(String... texts) throws InterruptedException {
            // Texts must appear in the given order. For each one, lines are taken until a line
            // contains it, and every line taken goes into skipped. For example, with output "x",
            // "a1", "b2", expect("a", "b") returns "b2" and skipped holds all three lines. An
            // empty text matches any line, so expect("") returns the very next line. Each wait is
            // 15 seconds.
            String line = null;
            for (String text : texts) {
                do {
                    line = output.poll(15, TimeUnit.SECONDS);
                    assertNotNull(line, "timed out waiting for: " + text);
                    skipped.add(line);
                } while (!line.contains(text));
            }
            return line;
        }

        /**
         * One line removes every remaining text it contains, so it can satisfy several at once;
         * lines taken here are not added to skipped.
         */
        void expectInAnyOrder(String... texts) throws InterruptedException {
            List<String> left = new ArrayList<>(List.of(texts));
            while (!left.isEmpty()) {
                String line = output.poll(15, TimeUnit.SECONDS);
                assertNotNull(line, "timed out waiting for: " + left);
                left.removeIf(line::contains);
            }
        }

        /**
         * Clears skipped so it holds only lines read for this command. With no expected texts the
         * loop in expect never runs, so the command is sent and null is returned without waiting.
         */
        String type(String line, String... expected) throws InterruptedException {
            skipped.clear();
            input.println(line);
            return expect(expected);
        }

        /** The first match of {@code regex}'s group 1 in the next line that has one. */
        String find(String regex) throws InterruptedException {
            Pattern pattern = Pattern.compile(regex);
            while (true) {
                String line = output.poll(15, TimeUnit.SECONDS);
                assertNotNull(line, "timed out waiting for: " + regex);
                Matcher m = pattern.matcher(line);
                if (m.find()) return m.group(1);
            }
        }
    }

    /**
     * Port 0 lets each server bind a free port; the friendship is set up before start so it exists
     * once any client connects.
     */
    @BeforeAll
    static void startServers() throws Exception {
        main = new TeamChatServer(0);
        dev = new TeamChatServer(0);
        main.befriend("Fran", "Gus");
        main.start();
        dev.start();
    }

    @AfterAll
    static void stopServers() throws Exception {
        main.stop();
        dev.stop();
    }

    /**
     * Each launched process is killed forcibly, whether or not the test passed.
     */
    @AfterEach
    void stopGames() {
        games.forEach(game -> game.process.destroyForcibly());
    }

    /**
     * Uses the main server's link and the test's config directory; the other overload serves extra
     * players with their own directory or a different link.
     */
    private Game launch(String player) throws Exception {
        return launch(main.linkUrl(), player, configDir);
    }

    private Game launch(String link, String player, Path config) throws Exception {
        return new Game(link, player, config);
    }

    @Test
    void connectsByItselfOnStart() throws Exception {
        Game game = launch("Ann");
        game.expect("[CHAT] Team » Attempting to Connect...");
        game.expectInAnyOrder("[CHAT] Team » You have connected to the server.", "[GUI] You have connected to the Team Chat");
        // At least one, not exactly one, because players from other tests may still count as
        // online on the shared server.
        assertTrue(main.onlineCount() >= 1);
    }

    @Test
    void connectionCommands() throws Exception {
        Game game = launch("Bo");
        game.expect("You have connected to the server.");
        game.type("/teamchat connection disconnect", "Disconnected from the server.");
        game.type("/teamchat connection connect", "Attempting to Connect...", "You have connected to the server.");
        game.type("/teamchat connection reconnect", "Attempting to Reconnect...", "You have connected to the server.");
        // Read just before the switch, since other tests also connect to dev; a successful switch
        // adds exactly this player.
        int before = dev.onlineCount();
        game.type("/teamchat connection developerserver", "switched to the Dev Server.", "You have connected to the server.");
        assertEquals(before + 1, dev.onlineCount());
    }

    @Test
    void tokenAndPinCommands() throws Exception {
        Game game = launch("Cy");
        game.expect("You have connected to the server.");
        game.type("/teamchat connection token", "No token set.");
        game.type("/teamchat connection token set abc123", "Token set.");
        game.type("/teamchat connection token", "Current token: abc123");
        game.type("/teamchat connection pin set 4321", "Pin set.");
        game.type("/teamchat connection pin", "Current pin: 4321");
        assertTrue(Files.readString(configDir.resolve("teamchat-auth.json")).contains("abc123"));
        game.type("/teamchat connection token clear", "Token cleared.");
        game.type("/teamchat connection token", "No token set.");
        game.type("/teamchat connection pin clear", "Pin cleared.");
        game.type("/teamchat connection pin", "No pin set.");
        // The cleared fields are empty, so the config screen still opens.
        game.type("/teamchat config", "[GUI] Team Chat Status:");
        // Without its value the subcommand is incomplete, and the command parser reports an error.
        game.type("/teamchat connection token set", "[ERROR] Incomplete command: teamchat connection token set");
    }

    @Test
    void loginDenyConfirmAndLogout() throws Exception {
        Game game = launch("Di");
        game.expect("You have connected to the server.");
        game.type("/teamchat login", "and enter this code:");
        // Denying drops the pending request, so the confirm that follows finds nothing to confirm.
        game.type("/teamchat login deny", "Login request denied.");
        game.type("/teamchat login confirm", "No pending login request.");
        game.type("/teamchat login", "and enter this code:");
        game.type("/teamchat login confirm", "Logged in! This device will sign in automatically from now on.");
        // After the confirm, the auth file holds a 32-digit lowercase hex session code, and logout
        // below writes it back as an empty string.
        assertTrue(Files.readString(configDir.resolve("teamchat-auth.json")).matches("(?s).*\"sessionCode\": \"[0-9a-f]{32}\".*"));
        game.type("/teamchat login logout", "Logged out");
        assertTrue(Files.readString(configDir.resolve("teamchat-auth.json")).contains("\"sessionCode\": \"\""));
    }

    @Test
    void aStaleSessionCodeIsRejectedShownAndCleared() throws Exception {
        // Written before launch, so the mod sends this unknown session code while connecting; the
        // server rejects it and the field is blanked.
        Files.writeString(configDir.resolve("teamchat-auth.json"), "{\"sessionCode\": \"stale\"}");
        Game game = launch("Ed");
        game.expectInAnyOrder("[CHAT] Team » Saved session no longer exists.", "[GUI] Saved session no longer exists.");
        assertTrue(Files.readString(configDir.resolve("teamchat-auth.json")).contains("\"sessionCode\": \"\""));
    }

    @Test
    void aWrongLinkUrlIsReported() throws Exception {
        // Appending a suffix makes the link URL wrong, so fetching the server address fails and
        // the mod reports it in chat and in the GUI.
        Game game = launch(main.linkUrl() + "-wrong", "Flo", configDir);
        game.expectInAnyOrder("[CHAT] Team » Couldn't get the link to the server.", "[GUI] Failed to fetch the link for the");
    }

    @Test
    void theConfigScreenShowsTheStateAndItsSaveAppliesIt() throws Exception {
        Game game = launch("Hal");
        game.expect("You have connected to the server.");
        game.type("/teamchat create Orbit", "Created team Orbit");
        game.type("/teamchat message lift off", "Hal: lift off");
        game.type("/teamchat config", "[GUI] [Current Team]", "[GUI] Team: Orbit", "[GUI] Team Leader:",
                "[GUI] [Team Settings]", "[GUI] [Message History]", "Orbit » Team » Hal: lift off",
                "[GUI] Team Chat Status: Connected", "[GUI] /teamchat: teamchat", "[GUI] Use Dev Server: false");
        // Token and pin entries cannot be edited until Show Token & Pin is set, so the first
        // attempt is refused.
        game.type("#set Team Chat Token = tok-7", "[ERROR] No editable entry shown");
        game.type("#set Show Token & Pin = true", "[GUI]   Team Chat Token: ");
        game.type("#set Team Chat Token = tok-7", "[GUI]   Team Chat Token: tok-7");
        game.type("#set Team Chat Pin = 2468", "[GUI]   Team Chat Pin: 2468");
        // Saving changed credentials makes the mod reconnect, after which the new token and pin
        // are found in teamchat-auth.json.
        game.type("#save", "Attempting to Reconnect...", "You have connected to the server.");
        String auth = Files.readString(configDir.resolve("teamchat-auth.json"));
        assertTrue(auth.contains("\"token\": \"tok-7\"") && auth.contains("\"pin\": \"2468\""), auth);
        game.type("/teamchat config", "[GUI] Use Dev Server: false");
        game.type("#set Use Dev Server = true", "[GUI] Use Dev Server: true");
        int before = dev.onlineCount();
        game.type("#save", "Attempting to Reconnect...", "You have connected to the server.");
        assertEquals(before + 1, dev.onlineCount());
        assertTrue(Files.readString(configDir.resolve("teamchat.json")).contains("\"useDevServer\": true"));
        game.type("/teamchat config", "[GUI] Team Chat Status: Connected");
        // The screen offers Disconnect while connected and Connect while not, as the two status
        // checks around these steps show.
        game.type("#set Disconnect from Server = true", "[GUI] Disconnect from Server: true");
        game.type("#save", "Disconnected from the server.");
        game.type("/teamchat config", "[GUI] Team Chat Status: Not Connected");
        game.type("#set Connect to Server = true", "[GUI] Connect to Server: true");
        game.type("#save", "Attempting to Connect...", "You have connected to the server.");
    }

    @Test
    void theTeamSettingsScreenGuardsAndSendsOneUpdateOnlyWhenChanged() throws Exception {
        Game game = launch("Ida");
        game.expect("You have connected to the server.");
        // Marking away here puts the player in Guest Garden, which is not a team, so the team
        // commands below find no team.
        game.type("/teamchat away", "Marked away in Guest Garden");
        game.type("/teamchat joincode", "You are not in a team.");
        game.type("/teamchat settings", "[GUI] No active team.");
        // No expected text, so nothing is awaited after a save on the no-team screen.
        game.type("#save");
        game.type("/teamchat connection disconnect", "Disconnected from the server.");
        game.type("/teamchat settings", "[GUI] Not connected to server.");
        game.type("#close");
        game.type("/teamchat connection connect", "You have connected to the server.");
        game.type("/teamchat create Tide", "Created team Tide");
        game.type("/teamchat settings", "[GUI] Team Settings: Tide", "[GUI]   Leader Color: DARK_RED");
        game.type("#save");
        // This wait reads every line printed after the unchanged save above, and they are kept in
        // skipped for the check below.
        game.type("/teamchat joincode", "Join code of Tide");
        assertFalse(game.skipped.stream().anyMatch(line -> line.contains("Updated the settings")), "an unchanged save sent an update");
        game.type("/teamchat settings", "[GUI] Team Settings: Tide");
        game.type("#set Leader Color = pinkish", "[ERROR] Not a value for that entry: pinkish");
        // The value is matched without regard to case and shown in upper case.
        game.type("#set Leader Color = gold", "[GUI]   Leader Color: GOLD");
        game.type("#set RED = true", "[GUI]   RED: true");
        game.type("#save", "Updated the settings of Tide");
        game.type("/teamchat settings", "[GUI]   Leader Color: GOLD", "[GUI]   RED: true");
    }

    @Test
    void plainChatGoesToTheTeamWhileToggledOn() throws Exception {
        Game game = launch("Jo");
        game.expect("You have connected to the server.");
        game.type("/teamchat create Jets", "Created team Jets");
        game.type("/teamchat toggle", "Team Chat Messages has been toggled on.");
        game.type("to the team", "[CHAT] Team » Jo: to the team");
        game.type("/teamchat toggle", "Team Chat Messages has been toggled off.");
        game.type("to the game", "[CHAT] <Jo> to the game");
        game.type("/teamchat config", "[GUI] Team Chat Messages Toggle: false");
        game.type("#set Team Chat Messages Toggle = true", "[GUI] Team Chat Messages Toggle: true");
        game.type("#save");
        game.type("again to the team", "[CHAT] Team » Jo: again to the team");
        assertTrue(Files.readString(configDir.resolve("teamchat.json")).contains("\"toggleTeamChatMessages\": true"));
    }

    @Test
    void suggestionsOfferCodesLabelsColoursFormattingAndOnlineFriends() throws Exception {
        // Gus connects first, from his own directory, so he is online and a friend of Fran when
        // Fran asks for suggestions.
        Game gus = launch(main.linkUrl(), "Gus", Files.createDirectories(configDir.resolve("gus")));
        gus.expect("You have connected to the server.");
        Game game = launch("Fran");
        game.expect("You have connected to the server.");
        // Takes the join code out of the creation line by keeping only the word after "join code".
        String code = game.type("/teamchat create Kites", "Created team Kites").replaceAll(".*join code (\\w+)\\).*", "$1");
        game.type("/teamchat label kt", "Labelled team Kites as kt");
        game.type("#tab /teamchat join ", "[TAB] " + code);
        game.type("#tab /teamchat switch k", "[TAB] kt");
        game.type("#tab /teamchat settings modcolor dark_p", "[TAB] DARK_PURPLE");
        // No colour name starts with pink, so the list of suggestions is empty.
        game.type("#tab /teamchat settings leadercolor pink", "[TAB] (none)");
        game.type("#tab /teamchat dm ", "[TAB] Gus");
        game.type("#tab /teamchat settings allowedformatting it", "[TAB] ITALIC");
        game.type("#tab /teamchat s", "[TAB] switch, settings");
        gus.type("/teamchat connection disconnect", "Disconnected from the server.");
        String offered = "";
        // Gus's disconnect may take a while to reach the server, so the suggestion request is
        // repeated, up to 50 times, until it comes back empty.
        for (int i = 0; i < 50 && !offered.contains("(none)"); i++) {
            offered = game.type("#tab /teamchat dm ", "[TAB]");
        }
        assertEquals("[TAB] (none)", offered);
    }

    @Test
    void anAliasAddedInTheConfigRunsOnceTheCommandsAreRegisteredAgain() throws Exception {
        Game game = launch("Kai");
        game.expect("You have connected to the server.");
        game.type("/teamchat config", "[GUI] /teamchat create: ");
        game.type("#set /teamchat create = mk, newteam", "[GUI] /teamchat create: mk, newteam");
        game.type("#save");
        // The alias is saved, but commands in the running process are not registered again, so it
        // is still unknown here.
        game.type("/mk Rovers", "[ERROR] Unknown command: mk");
        // The first process is killed and awaited before the relaunch, which reads the saved
        // aliases from the same config directory.
        game.process.destroyForcibly().waitFor();
        Game again = launch("Kai");
        again.expect("You have connected to the server.");
        again.type("/mk Rovers", "Created team Rovers");
        // With no name given, the team gets the player's default name.
        again.type("/newteam", "Created team Kai's Team");
    }

    @Test
    void messagesFromAnotherPlayerShowAndAReplyGoesBack() throws Exception {
        Game lou = launch("Lou");
        lou.expect("You have connected to the server.");
        String code = lou.type("/teamchat create Larks", "Created team Larks").replaceAll(".*join code (\\w+)\\).*", "$1");
        lou.type("/teamchat reply anyone?", "[CHAT] Team » You have nobody to reply to.");
        Game max = launch(main.linkUrl(), "Max", Files.createDirectories(configDir.resolve("max")));
        // Max has not logged in, so the server treats him as a guest.
        max.expect("You have connected to the server.", "[GUI] Guest account. Use /teamchat message");
        max.type("/teamchat join ABCDEFGH", "[CHAT] Team » No team has the join code ABCDEFGH");
        lou.type("/teamchat settings allowguests true", "Updated the settings of Larks");
        // Sent directly rather than through type, because the chat line and the GUI line for the
        // join can come in either order.
        max.input.println("/teamchat join " + code);
        max.expectInAnyOrder("Joined team Larks", "[GUI] You have joined team \"Larks\".");
        max.type("/teamchat message hello larks", "[CHAT] Team » Max: hello larks");
        lou.expect("[CHAT] Team » Max: hello larks");
        max.type("/teamchat dm Lou psst", "[CHAT] Team » you -> Lou: psst");
        lou.expect("[CHAT] Team » Max -> you: psst");
        lou.type("/teamchat reply got it", "[CHAT] Team » you -> Max: got it");
        max.expect("[CHAT] Team » Lou -> you: got it");
    }

    @Test
    void moderationShowsOnTheRequestersAndTheTargetsClient() throws Exception {
        Game pia = launch("Pia");
        pia.expect("You have connected to the server.");
        String code = pia.type("/teamchat create Owls", "Created team Owls").replaceAll(".*join code (\\w+)\\).*", "$1");
        pia.type("/teamchat settings allowguests true", "Updated the settings of Owls");
        Game rob = launch(main.linkUrl(), "Rob", Files.createDirectories(configDir.resolve("rob")));
        rob.expect("You have connected to the server.");
        rob.type("/teamchat join " + code, "Joined team Owls");
        pia.type("/teamchat promote Rob", "Promoted Rob");
        rob.type("/teamchat config", "[GUI] Team Mods:");
        // The line after the Team Mods heading lists the mods, so the next line must be exactly
        // Rob.
        assertEquals("Rob", rob.expect(""));
        rob.type("#close");
        pia.type("/teamchat kick Rob", "Kicked Rob");
        rob.expect("[GUI] You are not in a team.");
        rob.type("/teamchat settings", "[GUI] No active team.");
        pia.type("/teamchat config", "[GUI] Team Mods:");
        // After the kick, the line under the heading must be empty.
        assertEquals("", pia.expect(""), "the kicked member is still listed");
    }

    @Test
    void requestsTheModOrTheServerRefuseAreAnswered() throws Exception {
        Game game = launch("Ned");
        game.expect("You have connected to the server.");
        game.type("/teamchat away", "Marked away in Guest Garden");
        game.type("/teamchat message nobody hears", "[CHAT] Team » You are not in a team.");
        // 33 characters are refused and 32 are accepted, so the limit on team names is 32.
        game.type("/teamchat create " + "N".repeat(33), "Team name can only be 32 characters long.");
        game.type("/teamchat create " + "N".repeat(32), "Created team " + "N".repeat(32));
        game.type("/teamchat switch nolabel", "[CHAT] Team » You are not in a team with id -1");
        // The expected text is the server's reply with its colour code removed.
        game.type("/teamchat settings leadercolor pinkish", "&cInvalid color. Valid: BLACK,".replace("&c", ""));
        game.type("/teamchat settings allowedcolors red,,blue", "Invalid color \"\". Valid:");
        // Formatting names are upper-cased before they are checked, so wavy is reported as WAVY.
        game.type("/teamchat settings allowedformatting bold, wavy", "Invalid formatting \"WAVY\". Valid: OBFUSCATED,");
        // Spaces inside a name and a repeated colour are both accepted, and the screen shows
        // DARK_BLUE and RED as set.
        game.type("/teamchat settings allowedcolors red, dark blue, RED", "Updated the settings");
        game.type("/teamchat settings slowchatdelay -5", "[ERROR] Integer must not be less than 0, found -5");
        game.type("/teamchat settings", "[GUI]   DARK_BLUE: true", "[GUI]   RED: true");
        game.type("#close");
        game.type("/teamchat connection disconnect", "Disconnected from the server.");
        // Once disconnected, each of these commands, including disconnect itself, gets the same
        // not-connected reply.
        for (String command : List.of("create X", "join ABC", "message hi", "dm Gus hi", "reply hi", "online", "kick Bo",
                "settings chatmuted true", "settings leadercolor red", "connection disconnect")) {
            game.type("/teamchat " + command, "[CHAT] Team » You are not connected to any servers.");
        }
    }
}
