// Stand-in for a plain sound to play once (see README).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    private final Identifier identifier;

    private SimpleSoundInstance(Identifier identifier) {
        this.identifier = identifier;
    }

    /** A menu sound; the pitch is ignored, as there is no audio. */
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound.location());
    }

    @Override
    public Identifier getIdentifier() {
        return identifier;
    }
}
