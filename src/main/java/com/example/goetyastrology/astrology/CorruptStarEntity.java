/*
 * Defines the corrupt star projectile: it records its start on its first tick, draws a trail on
 * the client and, on the server, collapses on a hit or once older than MAX_LIFE ticks or farther
 * than MAX_RANGE from that start. Both paths end in collapse, which spawns a spell explosion with
 * starlight damage, applies every effect in AFFLICTIONS to living non-allied entities within
 * BLAST_RADIUS, plays a sound and removes the star. Damage and affliction length keep their field
 * defaults unless the chained setters change them.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.SpellExplosion;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

/**
 * The projectile of {@link CorruptStarSpell}. It collapses on impact, or once it has flown too
 * long or too far, dealing starlight damage in a blast and afflicting those caught in it with
 * Necrosis, Wane, Cursed and Ender Flux.
 */
public class CorruptStarEntity extends AbstractHurtingProjectile {

    private static final float BLAST_RADIUS = 5.0F;
    private static final double MAX_RANGE = 64.0D;
    private static final int MAX_LIFE = 120;

    /**
     * Applied in this order to each entity caught, each lasting afflictionTicks.
     */
    private static final List<RegistryObject<MobEffect>> AFFLICTIONS = List.of(
            GoetyEffects.NECROSIS, GoetyEffects.WANE, GoetyEffects.CURSED, GoetyEffects.ENDER_FLUX);

    private float damage = 30.0F;
    private int afflictionTicks = 200;
    private Vec3 origin;

    public CorruptStarEntity(EntityType<? extends CorruptStarEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Returns this so the spell can chain it with setAfflictionTicks.
     */
    public CorruptStarEntity setDamage(float damage) {
        this.damage = damage;
        return this;
    }

    public CorruptStarEntity setAfflictionTicks(int ticks) {
        this.afflictionTicks = ticks;
        return this;
    }

    protected float m_6884_() {
        return 0.98F;
    }

    protected boolean m_5931_() {
        return false;
    }

    public boolean m_20068_() {
        return true;
    }

    protected ParticleOptions m_5967_() {
        return ParticleTypes.f_235898_;
    }

    @Override
    public void m_8119_() {
        // Recorded before the base tick moves the star, so range counts from its spawn point.
        if (this.origin == null) {
            this.origin = this.m_20182_();
        }
        super.m_8119_();
        // The client only draws the trail; expiry by age or by distance (64 blocks, 4096 squared)
        // is decided on the server.
        if (this.m_9236_().f_46443_) {
            this.m_9236_().m_7106_(ParticleTypes.f_123765_,
                    this.m_20208_(0.3D), this.m_20187_(), this.m_20262_(0.3D), 0, 0, 0);
        } else if (this.f_19797_ > MAX_LIFE || this.m_20182_().m_82557_(this.origin) > MAX_RANGE * MAX_RANGE) {
            // Spent without touching anything: it collapses where it is.
            collapse(this.m_20182_());
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        if (this.m_9236_().f_46443_) return;
        // Collapses at the hit location rather than at the projectile's own position.
        collapse(result.m_82450_());
    }

    private void collapse(Vec3 centre) {
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        // Without a living owner the star itself is credited, so the damage source and the ally
        // filter still have an entity to use.
        LivingEntity owner = this.m_19749_() instanceof LivingEntity living ? living : null;
        Entity attributed = owner != null ? owner : this;
        serverLevel.m_8767_(ParticleTypes.f_235902_, centre.f_82479_, centre.f_82480_, centre.f_82481_, 1, 0, 0, 0, 0);
        serverLevel.m_8767_(ParticleTypes.f_235898_, centre.f_82479_, centre.f_82480_, centre.f_82481_, 40, 1.2D, 1.2D, 1.2D, 0.05D);
        new SpellExplosion(serverLevel, attributed, ModDamageTypes.starlight(serverLevel, attributed),
                centre.f_82479_, centre.f_82480_, centre.f_82481_, BLAST_RADIUS, this.damage);
        AABB area = new AABB(centre.f_82479_ - BLAST_RADIUS, centre.f_82480_ - BLAST_RADIUS, centre.f_82481_ - BLAST_RADIUS,
                centre.f_82479_ + BLAST_RADIUS, centre.f_82480_ + BLAST_RADIUS, centre.f_82481_ + BLAST_RADIUS);
        // Drops dead entities, the owner and the owner's allies before the sphere check below.
        List<LivingEntity> nearby = serverLevel.m_6443_(LivingEntity.class, area,
                entity -> entity.m_6084_() && entity != owner && !MobUtil.areAllies(attributed, entity));
        for (LivingEntity entity : nearby) {
            // Trims the 10-block cube to a sphere, so only entities within 5 blocks (25 squared)
            // are afflicted.
            if (entity.m_20238_(centre) > BLAST_RADIUS * BLAST_RADIUS) continue;
            for (RegistryObject<MobEffect> affliction : AFFLICTIONS) {
                // Each effect gets only a duration, so it uses the default amplifier.
                entity.m_7292_(new MobEffectInstance(affliction.get(), this.afflictionTicks));
            }
        }
        serverLevel.m_6263_(null, centre.f_82479_, centre.f_82480_, centre.f_82481_, SoundEvents.f_215750_,
                SoundSource.HOSTILE, 2.5F, 0.6F);
        // Discarding inside collapse covers both the hit and the expiry path, so neither can set
        // off a second collapse.
        this.m_146870_();
    }
}
