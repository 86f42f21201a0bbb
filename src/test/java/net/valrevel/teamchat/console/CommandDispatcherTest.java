/*
 * Builds one CommandDispatcher holding a team command tree, a mute command with optional and
 * greedy arguments, a command that fails, one that throws, one blocked by its permission, help and
 * shutdown. The tests check dispatch results, error texts, completions and help output. Each run
 * returns a CommandResult whose messages, levels, error and typed value the tests read. The main
 * method and the last test work as a pair: the test launches this class as a program under
 * script(1) so the console sees a terminal, then reads the coloured help it prints and checks that
 * stop exits.
 */
package net.valrevel.teamchat.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.valrevel.teamchat.mesh.LinkRequirement;

import org.junit.jupiter.api.Test;

/** A service console: command trees, arguments, help and shutdown through the dispatcher. */
public class CommandDispatcherTest {
    /**
     * The describedAs text appears in help as (player: who) on every usage line that takes PLAYER.
     */
    private static final Argument<String> PLAYER = Argument.required("player", ArgumentTypes.WORD).describedAs("who");
    /**
     * When left out, MINUTES becomes 5 and REASON null, as the run of mute Bob shows; REASON takes
     * the rest of the line.
     */
    private static final Argument<Integer> MINUTES = Argument.optional("minutes", ArgumentTypes.INT, 5);
    private static final Argument<String> REASON = Argument.optional("reason", ArgumentTypes.GREEDY_STRING, null);
    private static final Argument<Boolean> ON = Argument.required("on", ArgumentTypes.BOOLEAN);
    /**
     * The enum type accepts a constant name in any case, and on failure it lists the constants in
     * its message.
     */
    private static final Argument<LinkRequirement> LEVEL = Argument.required("level", ArgumentTypes.enumType(LinkRequirement.class));

    /**
     * A leaf both replies with its name and value and stores the value as the result, so a test
     * can read it back through value(Class).
     */
    private static CommandNode leaf(String name, Argument<?> argument) {
        return CommandNode.builder(name).argument(argument).executes((ctx, args) -> {
            ctx.success(name + " " + args.get(argument));
            ctx.setResult(args.get(argument));
        }).build();
    }

    static CommandDispatcher dispatcher() {
        CommandDispatcher dispatcher = new CommandDispatcher();
        // Help groups commands by category, with categories in alphabetical order and
        // uncategorised commands under General, and sorts names within each group.
        dispatcher.register(CommandNode.builder("team").alias("t").description("Manage teams.").category("Teams")
                .subcommand(leaf("add", PLAYER))
                .subcommand(CommandNode.builder("remove").argument(PLAYER).permission(ctx -> ctx.attribute("admin") != null)
                        .executes((ctx, args) -> ctx.reply("removed " + args.require(PLAYER))).build())
                .subcommand(leaf("public", ON))
                .subcommand(leaf("kick", PLAYER))
                .subcommand(leaf("level", LEVEL))
                .build());
        dispatcher.register(CommandNode.builder("mute").description("Mutes a player.").category("Teams")
                .argument(PLAYER).argument(MINUTES).argument(REASON)
                .executes((ctx, args) -> ctx.reply(args.get(PLAYER) + "/" + args.get(MINUTES) + "/" + args.get(REASON))).build());
        // A CommandException's message becomes the error text, while any other exception is
        // replaced by a generic message.
        dispatcher.register(CommandNode.builder("fail").description("Fails.")
                .executes((ctx, args) -> { throw new CommandException("project not found"); }).build());
        dispatcher.register(CommandNode.builder("boom").description("Breaks.")
                .executes((ctx, args) -> { throw new IllegalStateException("bug"); }).build());
        // A permission that always fails keeps secret out of help, but not out of name
        // suggestions, as suggest("s") shows.
        dispatcher.register(CommandNode.builder("secret").description("Hidden.").permission(ctx -> false)
                .executes((ctx, args) -> {}).build());
        dispatcher.register(HelpCommand.build(dispatcher));
        dispatcher.register(ShutdownCommand.build());
        return dispatcher;
    }

    /**
     * JUnit creates a new instance for each test method, so each test gets its own dispatcher.
     */
    private final CommandDispatcher dispatcher = dispatcher();

    /**
     * Asserts the common shape of every failure: the result is not successful, the error is also
     * the last message, and that message is at ERROR level.
     */
    private String error(String input) {
        CommandResult result = dispatcher.run(input);
        assertFalse(result.success(), input);
        assertEquals(result.error(), result.lastMessage());
        assertEquals(MessageLevel.ERROR, result.messages().get(result.messages().size() - 1).level());
        return result.error();
    }

    @Test
    void dispatchRunsSubcommandsAliasesAndArguments() {
        // Names match in any case and through the alias, and the argument's value comes back
        // typed.
        CommandResult added = dispatcher.run("T ADD Bob");
        assertTrue(added.success());
        assertEquals("add Bob", added.lastMessage());
        assertEquals(MessageLevel.SUCCESS, added.messages().get(0).level());
        assertEquals("Bob", added.value(String.class));
        assertEquals(LinkRequirement.OPTIONAL, dispatcher.run("team level optional").value(LinkRequirement.class));
        assertEquals("Bob/5/null", dispatcher.run("mute Bob").lastMessage());
        // Greedy text keeps its inner spaces exactly as typed.
        assertEquals("Bob/10/too loud", dispatcher.run("mute Bob 10 too   loud").lastMessage());
        // dispatch with a silent context carrying the admin attribute passes the permission check
        // that plain run fails.
        assertEquals("removed Bob", dispatcher.dispatch("team remove Bob", CommandContext.silent().with("admin", true)).lastMessage());
    }

    @Test
    void dispatchTurnsEveryFailureIntoAnErrorReply() {
        assertEquals("Empty command.", error("   "));
        assertEquals("nope is not a command. Use 'help' for a list of commands.", error("nope"));
        // A group node given no subcommand, or an unknown one, answers with a usage that lists its
        // subcommands in registration order.
        assertEquals("Usage: team <add|remove|public|kick|level>", error("team"));
        assertEquals("Usage: team <add|remove|public|kick|level>", error("team nope"));
        assertEquals("You don't have permission to use 'team remove'.", error("team remove"));
        // Argument errors append the command's usage after two spaces. Required arguments show in
        // angle brackets, optional ones in square brackets, and the greedy one as text.
        assertEquals("Missing required argument 'player'.  Usage: mute <player:word> [minutes:int] [reason:text]", error("mute"));
        assertEquals("'x' is not a whole number  Usage: mute <player:word> [minutes:int] [reason:text]", error("mute Bob x"));
        assertEquals("Too many arguments: 'Alice'.  Usage: team add <player:word>", error("team add Bob Alice"));
        assertEquals("'x' is not one of [REQUIRED, OPTIONAL]  Usage: team level <level:LinkRequirement>", error("team level x"));
        assertEquals("project not found", error("fail"));
        assertEquals("Something went wrong running 'boom'.", error("boom"));

        // A permission on a parent node blocks its subcommands too, and the error names the
        // parent.
        CommandDispatcher guarded = new CommandDispatcher();
        guarded.register(CommandNode.builder("admin").permission(ctx -> ctx.attribute("admin") != null).subcommand(leaf("kick", PLAYER)).build());
        assertEquals("You don't have permission to use 'admin'.", guarded.run("admin kick Bob").error());
        assertEquals("kick Bob", guarded.dispatch("admin kick Bob", CommandContext.silent().with("admin", true)).lastMessage());
    }

    @Test
    void suggestCompletesNamesThenArgumentValues() {
        // Suggestions give names and aliases that start with the prefix, in registration order.
        // After a space they come from the argument type: a boolean offers true and false and an
        // enum its matching constants, while a word argument or an unknown command offers nothing.
        assertEquals(List.of("team", "t"), dispatcher.suggest("t"));
        assertEquals(List.of("secret", "shutdown", "stop"), dispatcher.suggest("s"));
        assertEquals(List.of("kick"), dispatcher.suggest("team k"));
        assertEquals(List.of("true", "false"), dispatcher.suggest("t public "));
        assertEquals(List.of("OPTIONAL"), dispatcher.suggest("team level op"));
        assertEquals(List.of(), dispatcher.suggest("team add Bo"));
        assertEquals(List.of(), dispatcher.suggest("nope x"));
    }

    @Test
    void helpListsWhatTheSenderMayRunAndShowsUsage() {
        // Rows are indented four spaces, names are padded to one column, and aliases appear in
        // parentheses. The expected text joins rows with the system line separator but puts a bare
        // \n before each category header, and it must match the output exactly.
        String list = dispatcher.run("help").lastMessage();
        assertEquals(String.join(System.lineSeparator(), "Commands\n  General",
                "    boom       Breaks.",
                "    fail       Fails.",
                "    help       Lists available commands. (?, commands)\n  Service",
                "    shutdown   Shuts this service down cleanly. (stop, exit)\n  Teams",
                "    mute       Mutes a player.",
                "    team       Manage teams. (t)",
                "Use 'help <command>' for usage and arguments."), list);
        // Help for a single command, found through its alias in any case, lists each subcommand's
        // usage and the descriptions of its arguments.
        assertEquals("""
                team (t)
                  Manage teams.
                  team add <player:word>  (player: who)
                  team remove <player:word>  (player: who)
                  team public <on:boolean>
                  team kick <player:word>  (player: who)
                  team level <level:LinkRequirement>
                """, dispatcher.run("? T").lastMessage());
        assertEquals("No such command: nope", dispatcher.run("help nope").lastMessage());
    }

    /** Help in colour on a terminal, then {@code stop}: run as its own program under a pseudo-terminal. */
    public static void main(String[] args) {
        // Runs as a child process. Help is wrapped in markers so the test can cut it out of the
        // terminal output, and stop must end the process before the last print.
        CommandDispatcher dispatcher = dispatcher();
        System.out.println("<help>" + dispatcher.dispatch("help", CommandContext.local()).lastMessage() + "</help>");
        // If stop returned instead of ending the process, still running would print and the test
        // would fail.
        dispatcher.dispatch("stop", CommandContext.local());
        System.out.println("still running");
    }

    @Test
    void colouredHelpKeepsColumnsAlignedAndShutdownExits() throws Exception {
        // Skipped where script is not installed. script gives the child a pseudo-terminal, so the
        // console emits colour codes.
        assumeTrue(Files.isExecutable(Path.of("/usr/bin/script")), "needs script(1) for a pseudo-terminal");
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // Uses the same JVM and class path as the test run, quoted for the shell that script runs
        // the command in.
        String command = "'" + java + "' -cp '" + System.getProperty("java.class.path") + "' " + CommandDispatcherTest.class.getName();
        // -q keeps script quiet, -e passes on the child's exit code, -c gives the command, and
        // /dev/null takes the typescript. Input from /dev/null stops the child from waiting on
        // stdin.
        ProcessBuilder builder = new ProcessBuilder("/usr/bin/script", "-qec", command, "/dev/null")
                .redirectErrorStream(true).redirectInput(new File("/dev/null"));
        builder.environment().put("TERM", "xterm");
        Process process = builder.start();
        // The pseudo-terminal ends lines with CR LF, so the CRs are dropped before any comparison.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).replace("\r", "");
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        // An exit code of zero shows that shutdown ended the process cleanly.
        assertEquals(0, process.exitValue(), output);
        assertTrue(output.contains("Shutting down..."), output);
        assertFalse(output.contains("still running"), output);

        String help = output.substring(output.indexOf("<help>"), output.indexOf("</help>"));
        // The name shutdown must be preceded by an ANSI colour sequence.
        assertTrue(help.contains("\u001B[32mshutdown"), "coloured: " + help);
        // Each row's description starts where its name and padding end, once the colour codes are gone.
        List<Integer> columns = help.lines().map(l -> l.replaceAll("\u001B\\[[0-9;]*m", "")).filter(l -> l.startsWith("    "))
                .map(l -> l.length() - l.substring(4).replaceFirst("^\\S+\\s+", "").length()).distinct().toList();
        // Worked example: four spaces plus "boom" and seven padding spaces put its description at
        // index 15, and "shutdown" plus three spaces lands at 15 as well.
        assertEquals(List.of(15), columns, help);
    }
}
