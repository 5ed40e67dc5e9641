// Stand-in for Minecraft's ParticleTypes (host): the vanilla particle types the mod names, registered
// into ForgeRegistries.PARTICLE_TYPES under minecraft ids.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ParticleTypes {
    public static final SimpleParticleType f_123744_ = simple("flame");
    public static final SimpleParticleType f_123745_ = simple("soul_fire_flame");
    public static final SimpleParticleType f_123746_ = simple("soul");
    public static final SimpleParticleType f_123747_ = simple("flash");
    public static final SimpleParticleType f_123756_ = simple("lava");
    public static final SimpleParticleType f_123760_ = simple("portal");
    public static final SimpleParticleType f_123765_ = simple("squid_ink");
    public static final SimpleParticleType f_123766_ = simple("sweep_attack");
    public static final SimpleParticleType f_123771_ = simple("witch");
    public static final SimpleParticleType f_123784_ = simple("reverse_portal");
    public static final SimpleParticleType f_123797_ = simple("crit");
    public static final SimpleParticleType f_123810_ = simple("end_rod");
    public static final SimpleParticleType f_123811_ = simple("entity_effect");
    public static final SimpleParticleType f_123812_ = simple("explosion_emitter");
    public static final SimpleParticleType f_123813_ = simple("explosion");
    public static final SimpleParticleType f_175834_ = simple("small_flame");
    public static final SimpleParticleType f_235898_ = simple("sculk_soul");
    public static final SimpleParticleType f_235902_ = simple("sculk_charge_pop");
    public static final ParticleType<DustColorTransitionOptions> f_175836_ =
            register("dust_color_transition", new ParticleType<DustColorTransitionOptions>(false) { });

    private ParticleTypes() {
    }

    private static SimpleParticleType simple(String name) {
        // Passes false for every type, while Minecraft sets the override-limiter flag to true for
        // some, such as explosion and explosion_emitter.
        return register(name, new SimpleParticleType(false));
    }

    private static <T extends ParticleType<?>> T register(String name, T type) {
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }
}
