package com.example.goetyastrology.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * A short-lived, full-bright glint of starlight. It drifts with the speed it was spawned with,
 * slows quickly, and shrinks and fades to nothing over its life while its sprite steps through the
 * set.
 */
public class StarlightGlimmerParticle extends TextureSheetParticle {
    /** Lifetime range in ticks: 8 to 13. */
    private static final int MIN_LIFETIME = 8;
    /**
     * Adds 0 to 5 ticks to MIN_LIFETIME, giving the 8 to 13 range; change the two together.
     */
    private static final int LIFETIME_SPREAD = 6;
    /** Packed full-bright light, so the glimmer shows in the dark. */
    private static final int FULL_BRIGHT = 0xF000F0;

    private final SpriteSet sprites;
    private final float startSize;

    protected StarlightGlimmerParticle(ClientLevel level, double x, double y, double z,
                                       double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z);
        this.sprites = sprites;
        // The spawn speed is kept as given, with no extra random kick.
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        this.f_172258_ = 0.85F;
        this.f_107226_ = 0.0F;
        this.f_107225_ = MIN_LIFETIME + this.f_107223_.m_188503_(LIFETIME_SPREAD);
        // Pale blue-white, each glint a shade warmer or cooler.
        float tint = this.f_107223_.m_188501_() * 0.15F;
        this.m_107253_(0.85F + tint, 0.9F + tint * 0.5F, 1.0F);
        // The size is 0.12 to 0.2 at birth; it is kept so each tick scales from the start, not
        // from the size already shrunk.
        this.startSize = 0.12F + this.f_107223_.m_188501_() * 0.08F;
        this.f_107663_ = startSize;
        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Stops here when the check fails, so a particle that ended this tick is not updated any
        // further.
        if (!this.m_107276_()) return;
        // Linear fade and shrink from full at birth to zero at the end of life.
        float life = 1.0F - (float) this.f_107224_ / this.f_107225_;
        this.m_107271_(life);
        this.f_107663_ = startSize * (0.3F + 0.7F * life);
        // The sprite is picked again every tick, so it moves through the set as the particle ages.
        this.m_108339_(sprites);
    }

    @Override
    protected int m_6355_(float partialTick) {
        // The same value whatever the light at the particle's position.
        return FULL_BRIGHT;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /** Registered with the particle's sprite set in client setup. */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                double xd, double yd, double zd) {
            return new StarlightGlimmerParticle(level, x, y, z, xd, yd, zd, sprites);
        }
    }
}
