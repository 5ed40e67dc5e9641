/*
 * Builds DamageSource objects for this mod's four damage types. Each factory looks its key up in
 * the level's damage-type registry when called and wraps the resulting holder with a direct entity
 * and a causing entity. The starlight and trueCut factories pass one entity in both places. The
 * solarFlare and stellarImpact factories delegate to source, so the hitting entity and the
 * credited caster can differ.
 */
package com.example.goetyastrology.astrology;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Custom damage types for the Astrology magic line; the keys here are what
 * spells attribute damage to.
 */
public final class ModDamageTypes {

    /**
     * The private constructor keeps this a static holder that is never instantiated.
     */
    private ModDamageTypes() {
    }

    /**
     * These keys only name entries in the damage-type registry; nothing in this class defines the
     * types' properties.
     */
    public static final ResourceKey<DamageType> STARLIGHT = ResourceKey.m_135785_(
            Registries.f_268580_, new ResourceLocation("goetyastrology", "starlight"));

    public static final ResourceKey<DamageType> TRUE_CUT = ResourceKey.m_135785_(
            Registries.f_268580_, new ResourceLocation("goetyastrology", "sealed_shard"));

    public static final ResourceKey<DamageType> SOLAR_FLARE = ResourceKey.m_135785_(
            Registries.f_268580_, new ResourceLocation("goetyastrology", "solar_flare"));

    public static final ResourceKey<DamageType> STELLAR_IMPACT = ResourceKey.m_135785_(
            Registries.f_268580_, new ResourceLocation("goetyastrology", "stellar_impact"));

    public static DamageSource starlight(Level level, Entity source) {
        Holder<DamageType> type = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(STARLIGHT);
        // The same entity is both the direct and the causing source, so the damage is credited to
        // it.
        return new DamageSource(type, source, source);
    }

    public static DamageSource trueCut(Level level, Entity attacker) {
        Holder<DamageType> type = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(TRUE_CUT);
        return new DamageSource(type, attacker, attacker);
    }

    public static DamageSource solarFlare(Level level, Entity direct, Entity caster) {
        return source(level, SOLAR_FLARE, direct, caster);
    }

    public static DamageSource stellarImpact(Level level, Entity direct, Entity caster) {
        return source(level, STELLAR_IMPACT, direct, caster);
    }

    /**
     * This is the shared lookup behind solarFlare and stellarImpact; any key from this class can
     * also be passed here directly.
     */
    public static DamageSource source(Level level, ResourceKey<DamageType> key,
                                      Entity direct, Entity caster) {
        Holder<DamageType> type = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(key);
        // Here direct is the entity that actually hit, and caster is the one credited. For
        // example, a projectile can be passed as direct with its owner as caster.
        return new DamageSource(type, direct, caster);
    }
}
