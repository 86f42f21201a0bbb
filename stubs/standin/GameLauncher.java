// Stand-in for the Fabric loader and the game's main loop: starts the mod and feeds it standard input (see README).
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;

/**
 * Starts the mod named by fabric.mod.json on the classpath, then reads standard input: a line
 * starting with '/' runs as a client command, any other non-blank line is chat. After each line it
 * draws one frame. Between lines it runs the tasks queued with Minecraft.execute.
 */
public final class GameLauncher {
    private GameLauncher() {}

    public static void main(String[] args) throws Exception {
        JsonObject entrypoints = readModJson().getAsJsonObject("entrypoints");
        for (String name : entrypoints(entrypoints, "main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (String name : entrypoints(entrypoints, "client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }

        Minecraft mc = Minecraft.getInstance();
        mc.player = new LocalPlayer();
        mc.level = new ClientLevel();

        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        CommandBuildContext buildContext = new CommandBuildContext();
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.invokers()) {
            callback.register(dispatcher, buildContext);
        }
        for (ClientLifecycleEvents.ClientStarted callback : ClientLifecycleEvents.CLIENT_STARTED.invokers()) {
            callback.onClientStarted(mc);
        }

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }, "stdin-reader");
        reader.setDaemon(true);
        reader.start();

        FabricClientCommandSource source = new FabricClientCommandSource();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(mc.getWindow().guiWidth(), mc.getWindow().guiHeight());
        while (true) {
            mc.runTasks();
            // Read before polling: once the reader has ended, an empty poll means no line is left.
            boolean inputEnded = !reader.isAlive();
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) {
                if (inputEnded) break;
                continue;
            }
            handleLine(line, dispatcher, source, mc);
            mc.runTasks();
            renderFrame(mc, graphics);
        }

        // Give late socket callbacks a second to arrive, then stop their threads too.
        for (int i = 0; i < 20; i++) {
            mc.runTasks();
            Thread.sleep(50);
        }
        mc.runTasks();
        System.exit(0);
    }

    private static void handleLine(String line, CommandDispatcher<FabricClientCommandSource> dispatcher,
            FabricClientCommandSource source, Minecraft mc) {
        if (line.startsWith("/")) {
            try {
                dispatcher.execute(line.substring(1), source);
            } catch (CommandSyntaxException e) {
                System.out.println("[ERROR] " + e.getMessage());
            } catch (RuntimeException e) {
                System.out.println("[ERROR] " + e);
                e.printStackTrace();
            }
        } else if (!line.isBlank()) {
            System.out.println("[CHAT] <" + mc.getGameProfile().name() + "> " + line);
        }
    }

    /** The HUD elements, then the open screen and its after-extract callbacks. */
    private static void renderFrame(Minecraft mc, GuiGraphicsExtractor graphics) {
        DeltaTracker deltaTracker = new DeltaTracker();
        for (HudElement element : HudElementRegistry.elements()) {
            element.extractRenderState(graphics, deltaTracker);
        }
        Screen screen = mc.gui.screen();
        if (screen != null) {
            screen.extractRenderState(graphics, 0, 0, 0.0F);
            for (ScreenEvents.AfterExtract callback : ScreenEvents.afterExtract(screen).invokers()) {
                callback.afterExtract(screen, graphics, 0, 0, 0.0F);
            }
        }
    }

    private static JsonObject readModJson() throws IOException {
        InputStream stream = GameLauncher.class.getResourceAsStream("/fabric.mod.json");
        try (Reader in = new InputStreamReader(Objects.requireNonNull(stream, "no fabric.mod.json on the classpath"),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static List<String> entrypoints(JsonObject entrypoints, String kind) {
        List<String> names = new ArrayList<>();
        JsonArray array = entrypoints == null ? null : entrypoints.getAsJsonArray(kind);
        if (array != null) {
            for (JsonElement element : array) {
                names.add(element.getAsString());
            }
        }
        return names;
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
