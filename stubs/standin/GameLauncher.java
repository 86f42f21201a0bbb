// Stand-in for the Fabric loader and the game's main loop: starts the mod and feeds it standard input (see README).
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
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
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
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
 * starting with '/' runs as a client command, one of the lines below stands for what the player
 * does with the mouse or the tab key, and any other non-blank line is chat, which goes through
 * Fabric's send-message hook first. It runs the tasks queued with Minecraft.execute and draws a
 * frame every 50 ms.
 * <ul>
 * <li>{@code #set <label> = <value>} sets the shown entry with that label on the open config screen
 * (true/false, a number, a constant's name, a comma-separated list or text);</li>
 * <li>{@code #save} saves the open config screen and closes it (the save button);</li>
 * <li>{@code #close} closes the open screen without saving;</li>
 * <li>{@code #modmenu} opens the mod's config screen the way Mod Menu's config button does;</li>
 * <li>{@code #tab <partly typed command>} prints the completions for its last word.</li>
 * </ul>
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
            if (line == null && inputEnded) break;
            if (line != null) handleLine(line, dispatcher, source, mc);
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
            FabricClientCommandSource source, Minecraft mc) throws IOException, ReflectiveOperationException {
        if (line.startsWith("/")) {
            try {
                dispatcher.execute(line.substring(1), source);
            } catch (CommandSyntaxException e) {
                System.out.println("[ERROR] " + e.getMessage());
            } catch (RuntimeException e) {
                System.out.println("[ERROR] " + e);
                e.printStackTrace();
            }
        } else if (line.startsWith("#set ")) {
            setEntry(mc.gui.screen(), line.substring(5));
        } else if (line.equals("#save")) {
            if (mc.gui.screen() instanceof ConfigScreen screen) {
                screen.saveAll();
                mc.setScreenAndShow(null);
            } else {
                System.out.println("[ERROR] No config screen open");
            }
        } else if (line.equals("#close")) {
            mc.setScreenAndShow(null);
        } else if (line.equals("#modmenu")) {
            // The modmenu entrypoint's factory gets the open screen as the parent of the one it makes.
            for (String name : entrypoints(readModJson().getAsJsonObject("entrypoints"), "modmenu")) {
                mc.setScreenAndShow(((ModMenuApi) create(name)).getModConfigScreenFactory().create(mc.gui.screen()));
            }
        } else if (line.startsWith("#tab /")) {
            List<String> completions = dispatcher.getCompletionSuggestions(line.substring(6), source).join().getList();
            System.out.println("[TAB] " + (completions.isEmpty() ? "(none)" : String.join(", ", completions)));
        } else if (!line.isBlank()) {
            for (ClientSendMessageEvents.AllowChat callback : ClientSendMessageEvents.ALLOW_CHAT.invokers()) {
                if (!callback.allowSendChatMessage(line)) return;
            }
            System.out.println("[CHAT] <" + mc.getGameProfile().name() + "> " + line);
        }
    }

    /** What the player does by editing a field, toggle, selector or list of the open config screen. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void setEntry(Screen screen, String spec) {
        int eq = spec.indexOf('=');
        AbstractConfigListEntry<Object> entry = screen instanceof ConfigScreen config && eq > 0
                ? (AbstractConfigListEntry<Object>) config.find(spec.substring(0, eq).trim()) : null;
        if (entry == null || !entry.isDisplayed() || entry.getValue() == null || !entry.getChildren().isEmpty()) {
            System.out.println("[ERROR] No editable entry shown: " + spec);
            return;
        }
        String text = spec.substring(eq + 1).trim();
        try {
            entry.setValue(switch (entry.getValue()) {
                case Boolean b when text.equals("true") || text.equals("false") -> Boolean.parseBoolean(text);
                case Boolean b -> throw new IllegalArgumentException(text);
                case Integer i -> Integer.parseInt(text);
                case Enum<?> e -> Enum.valueOf((Class) e.getDeclaringClass(), text.toUpperCase());
                case List<?> l -> new ArrayList<>(text.isEmpty() ? List.of() : Arrays.stream(text.split(",")).map(String::trim).toList());
                default -> text;
            });
        } catch (IllegalArgumentException e) {
            System.out.println("[ERROR] Not a value for that entry: " + text);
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
        graphics.endFrame();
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
