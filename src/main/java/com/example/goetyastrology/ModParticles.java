/*
 * Registers the single starlight_glimmer particle type in a deferred register under the mod id;
 * the false argument is SimpleParticleType's override-limiter flag, so the particle obeys the
 * normal particle limit.
 */
package com.example.goetyastrology;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles {

    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "goetyastrology");

    public static final RegistryObject<SimpleParticleType> STARLIGHT_GLIMMER = PARTICLE_TYPES.register(
            "starlight_glimmer",
            () -> new SimpleParticleType(false));
}
