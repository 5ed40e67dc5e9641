// Stand-in for Minecraft's SoundManager (host): plays nothing; posts PlaySoundEvent and records what would
// play, ticks tickable sounds and drops stopped ones.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundManager {
    private final SoundEngine engine = new SoundEngine();
    /** Every sound that started playing (after PlaySoundEvent), in order; tests may clear it. */
    public final List<SoundInstance> played = new ArrayList<>();
    /** Sounds playing now. */
    public final List<SoundInstance> active = new ArrayList<>();
    /** Sounds asked to play but cancelled by a PlaySoundEvent listener. */
    public final List<SoundInstance> cancelled = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        PlaySoundEvent event = new PlaySoundEvent(engine, sound);
        MinecraftForge.EVENT_BUS.post(event);
        SoundInstance result = event.getSound();
        if (result == null) {
            cancelled.add(sound);
            return;
        }
        played.add(result);
        // Only sounds that tick or loop stay in active. Minecraft keeps every sound playing until
        // its audio ends, but here any other sound counts as finished at once.
        if (result instanceof TickableSoundInstance || result.m_7775_()) {
            active.add(result);
        }
    }

    public void m_120399_(SoundInstance sound) {
        active.remove(sound);
    }

    public void m_120389_(boolean paused) {
        if (paused) {
            return;
        }
        Iterator<SoundInstance> it = active.iterator();
        while (it.hasNext()) {
            SoundInstance sound = it.next();
            if (sound instanceof TickableSoundInstance tickable) {
                tickable.m_7788_();
                if (tickable.m_7801_()) {
                    it.remove();
                }
            }
        }
    }
}
