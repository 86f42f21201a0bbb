package net.valrevel.teamchatmod.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {

    /**
     * Plays the message sound as a menu sound at normal pitch. Needs ModSounds.registerSounds to
     * have run.
     */
    public static void playMessageNotification() {
        Minecraft.getInstance().getSoundManager()
                .play(SimpleSoundInstance.forUI(ModSounds.MESSAGE_NOTIFICATION, 1.0F));
    }
}
