// Stand-in for Minecraft's ParticleType (host): a particle kind.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    /**
     * This stub drops the flag, while Minecraft keeps it as the type's override-limiter setting.
     */
    protected ParticleType(boolean overrideLimiter) {
    }
}
