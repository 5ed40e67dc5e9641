// Stand-in for Forge's PlaySoundEvent (host): posted before a sound plays; a listener may replace or null it.
package net.minecraftforge.client.event.sound;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraftforge.eventbus.api.Event;

public class PlaySoundEvent extends Event {
    private SoundInstance sound;

    /**
     * engine is dropped; Forge keeps it for getEngine.
     */
    public PlaySoundEvent(SoundEngine engine, SoundInstance sound) {
        this.sound = sound;
    }

    public SoundInstance getSound() {
        return sound;
    }

    public void setSound(SoundInstance sound) {
        this.sound = sound;
    }
}
