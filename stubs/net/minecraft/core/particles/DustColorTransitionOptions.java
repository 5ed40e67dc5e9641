// Stand-in for Minecraft's DustColorTransitionOptions (host): dust fading between two colours.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public record DustColorTransitionOptions(Vector3f fromColor, Vector3f toColor, float scale) implements ParticleOptions {
    @Override
    public ParticleType<DustColorTransitionOptions> m_6012_() {
        return ParticleTypes.f_175836_;
    }
}
