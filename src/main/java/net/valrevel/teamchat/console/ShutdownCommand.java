package net.valrevel.teamchat.console;

/**
 * The framework-owned {@code shutdown} command, also reachable as {@code stop} and {@code exit}.
 *
 * <p>The reply is sent before the JVM exits so the caller sees a confirmation.</p>
 */
public final class ShutdownCommand {

    private ShutdownCommand() {}

    public static CommandNode build() {
        return CommandNode.builder("shutdown")
                .alias("stop", "exit")
                .description("Shuts this service down cleanly.")
                .category("Service")
                .executes((ctx, args) -> {
                    ctx.reply("Shutting down...");
                    // System.exit never returns, so the reply must be sent before this line.
                    // Anything placed after it would never run.
                    System.exit(0);
                })
                .build();
    }
}
