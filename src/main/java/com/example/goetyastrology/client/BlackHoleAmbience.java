package com.example.goetyastrology.client;

import com.example.goetyastrology.astrology.BlackHoleEntity;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;

/**
 * The black hole's looping low hum. It follows the hole and grows louder as the hole swells.
 */
public class BlackHoleAmbience extends AbstractTickableSoundInstance {

    /** Volume once the hole's radius reaches 6 blocks. */
    private static final float FULL_VOLUME = 2.5F;
    /** Deep pitch of the drone. */
    private static final float HUM_PITCH = 0.4F;

    private final BlackHoleEntity hole;

    public BlackHoleAmbience(BlackHoleEntity hole) {
        super(SoundEvents.f_11737_, SoundSource.HOSTILE, SoundInstance.m_235150_());
        this.hole = hole;
        // Looping with no delay keeps the hum continuous for as long as the hole lives.
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119574_ = HUM_PITCH;
        // Starts silent; follow() sets the real volume at once.
        this.f_119573_ = 0.0F;
        follow();
    }

    @Override
    public boolean m_7784_() {
        return true;
    }

    @Override
    public void m_7788_() {
        // Once the hole is dead the sound stops itself, even if the hush never removes it.
        if (!hole.m_6084_()) {
            m_119609_();
            return;
        }
        follow();
    }

    /** Track the hole and swell the drone with it. */
    private void follow() {
        this.f_119575_ = hole.m_20185_();
        this.f_119576_ = hole.m_20186_();
        this.f_119577_ = hole.m_20189_();

        // Silent at radius 0, climbing with the radius up to full volume.
        float fullness = hole.radius() / BlackHoleEntity.MAX_RADIUS;
        this.f_119573_ = FULL_VOLUME * Mth.m_14036_(fullness, 0.0F, 1.0F);
    }
}
