// Stand-in for Minecraft's SimpleSoundInstance (host): a sound played once at a place, as the client plays
// one the server sent.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, RandomSource random,
                               double x, double y, double z) {
        super(sound, source, random);
        this.f_119573_ = volume;
        this.f_119574_ = pitch;
        this.f_119575_ = x;
        this.f_119576_ = y;
        this.f_119577_ = z;
    }
}
