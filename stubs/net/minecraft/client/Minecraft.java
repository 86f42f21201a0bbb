// Stand-in for Minecraft's client singleton: just enough for the mod to run (see README).
package net.minecraft.client;

import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** Set by the launcher once the game has started; null before. */
    public LocalPlayer player;
    /** Set by the launcher once the game has started; null before. */
    public ClientLevel level;
    public final Font font = new Font();
    public final Gui gui = new Gui();

    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final GameProfile gameProfile;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** Name from system property standin.player.name (default Player), id from standin.player.uuid (default derived from the name). */
    private Minecraft() {
        String name = System.getProperty("standin.player.name", "Player");
        String uuid = System.getProperty("standin.player.uuid");
        UUID id = uuid != null
                ? UUID.fromString(uuid)
                : UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        gameProfile = new GameProfile(id, name);
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Queues the task for the host's thread; safe from any thread. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Host side: runs the queued tasks, including any they queue; a failing task is reported and skipped. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** Opens the screen (null closes it) and fires ScreenEvents.AFTER_INIT for it. */
    public void setScreenAndShow(Screen screen) {
        gui.setScreen(screen);
        if (screen != null) {
            for (ScreenEvents.AfterInit callback : ScreenEvents.AFTER_INIT.invokers()) {
                callback.afterInit(this, screen, window.guiWidth(), window.guiHeight());
            }
        }
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }
}
