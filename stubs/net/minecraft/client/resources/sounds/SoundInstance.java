// Stand-in for a sound about to be played (see README).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public interface SoundInstance {
    Identifier getIdentifier();
}
