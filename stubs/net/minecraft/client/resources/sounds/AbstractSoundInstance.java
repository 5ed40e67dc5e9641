// Stand-in for Minecraft's AbstractSoundInstance (host): the sound event, volume, pitch, position and looping.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final ResourceLocation f_119570_;
    protected final SoundSource f_119572_;
    protected final RandomSource f_235065_;
    protected float f_119573_ = 1.0F;
    protected float f_119574_ = 1.0F;
    protected double f_119575_;
    protected double f_119576_;
    protected double f_119577_;
    protected boolean f_119578_;
    protected int f_119579_;

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.f_119570_ = sound.m_11660_();
        this.f_119572_ = source;
        this.f_235065_ = random;
    }

    @Override
    public ResourceLocation m_7904_() {
        return f_119570_;
    }

    /**
     * Returns the stored volume, while Minecraft multiplies it by a volume sampled from the
     * resolved sound; the pitch getter is likewise unscaled.
     */
    @Override
    public float m_7769_() {
        return f_119573_;
    }

    @Override
    public float m_7783_() {
        return f_119574_;
    }

    @Override
    public double m_7772_() {
        return f_119575_;
    }

    @Override
    public double m_7780_() {
        return f_119576_;
    }

    @Override
    public double m_7778_() {
        return f_119577_;
    }

    @Override
    public boolean m_7775_() {
        return f_119578_;
    }

    @Override
    public String toString() {
        return "SoundInstance[" + f_119570_ + "]";
    }
}
