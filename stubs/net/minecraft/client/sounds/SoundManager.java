// Stand-in for the game's sound player: no audio, one line per sound (see README).
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    /** Prints e.g. "[SOUND] teamchat:message_notification". */
    public void play(SoundInstance sound) {
        System.out.println("[SOUND] " + sound.getIdentifier());
    }
}
