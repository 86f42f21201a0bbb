package net.valrevel.teamchatmod.client.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/**
 * The mod's sound events; their files are declared in assets/teamchat/sounds.json.
 */
public class ModSounds {
    /** Null until registerSounds has run. */
    public static SoundEvent MESSAGE_NOTIFICATION;

    public static void registerSounds() {
        MESSAGE_NOTIFICATION = register("message_notification");
    }

    private static SoundEvent register(String name) {
        Identifier id = Identifier.fromNamespaceAndPath("teamchat", name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
