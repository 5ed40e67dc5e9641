/*
 * A projectile that flies until it hits something, until it has ticked more than 100 times, or
 * until it is more than 64 units from where it first ticked. Damage, Ruin duration, ignition time
 * and friendly fire are set through chained setters and saved to and loaded from the entity tag.
 * On an entity hit it damages the target, applies Ruin and sets it on fire. On any hit, the server
 * side spawns a particle burst and removes the bolt.
 */
package com.example.goetyastrology.astrology;

import com.example.goetyastrology.ModEffects;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Solar Flare bolt: a fiery projectile that burns and damages what it strikes. */
public class SolarBoltEntity extends AbstractHurtingProjectile {
    /**
     * Compared as a square against a squared distance, so the limit is 64 * 64 = 4096.
     */
    private static final double MAX_RANGE = 64.0;
    /**
     * Compared against f_19797_ with a strict greater-than, so the bolt lives through tick 100 and
     * is removed on tick 101.
     */
    private static final int MAX_LIFE = 100;

    private float damage = 12.0F;
    private int ruinTicks;
    private int igniteTicks;
    private boolean friendlyFire;
    /**
     * Null until the first m_8119_ call, then fixed for the bolt's life. It is not written to the
     * tag, so a reloaded bolt measures range from its first position after loading.
     */
    private Vec3 origin;

    public SolarBoltEntity(EntityType<? extends SolarBoltEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Each setter returns this so several can be chained.
     */
    public SolarBoltEntity setDamage(float damage) { this.damage = damage; return this; }

    public SolarBoltEntity setRuinTicks(int ticks) { this.ruinTicks = ticks; return this; }

    public SolarBoltEntity setIgniteTicks(int ticks) { this.igniteTicks = ticks; return this; }

    /** Allies and, after its first few ticks, the caster may be struck too. */
    public SolarBoltEntity setFriendlyFire(boolean friendlyFire) {
        this.friendlyFire = friendlyFire;
        return this;
    }

    @Override
    protected float m_6884_() { return 1.0F; }

    @Override
    protected boolean m_5931_() { return false; }

    @Override
    public boolean m_20068_() { return true; }

    @Override
    protected ParticleOptions m_5967_() { return ParticleTypes.f_123744_; }

    @Override
    protected boolean m_5603_(Entity target) {
        // With friendly fire, the parent check and the foe filter are both skipped. Only m_6087_
        // on the target decides, and the owner is excluded until f_19797_ passes 4.
        if (friendlyFire) {
            return target.m_6087_() && (target != this.m_19749_() || this.f_19797_ > 4);
        }
        if (!super.m_5603_(target)) return false;
        // An owner that is null or not a LivingEntity lets any target through the parent check.
        // Otherwise the target must count as a foe of the owner.
        return !(this.m_19749_() instanceof LivingEntity owner) || AstrologyTargets.isFoe(owner, target);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("Damage", this.damage);
        tag.m_128405_("RuinTicks", this.ruinTicks);
        tag.m_128405_("IgniteTicks", this.igniteTicks);
        tag.m_128379_("FriendlyFire", this.friendlyFire);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Damage is guarded so a tag without it keeps the 12.0 default. The other three keys are
        // read unguarded.
        if (tag.m_128441_("Damage")) this.damage = tag.m_128457_("Damage");
        this.ruinTicks = tag.m_128451_("RuinTicks");
        this.igniteTicks = tag.m_128451_("IgniteTicks");
        this.friendlyFire = tag.m_128471_("FriendlyFire");
    }

    @Override
    public void m_8119_() {
        // Set before the parent tick moves the bolt, so range counts from the position at the
        // start of the first tick.
        if (this.origin == null) this.origin = this.m_20182_();
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            this.m_9236_().m_7106_(ParticleTypes.f_175834_, this.m_20208_(0.2), this.m_20187_(), this.m_20262_(0.2), 0.0, 0.0, 0.0);
        } else if (this.f_19797_ > MAX_LIFE || this.m_20182_().m_82557_(this.origin) > MAX_RANGE * MAX_RANGE) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (this.m_9236_().f_46443_) return;
        Entity owner = this.m_19749_();
        // Damage is credited to the bolt itself when it has no owner.
        Entity attributed = owner != null ? owner : this;
        if (result.m_82443_() instanceof LivingEntity target) {
            // The bolt ignores invulnerability frames.
            target.f_19802_ = 0;
            target.m_6469_(ModDamageTypes.solarFlare(this.m_9236_(), this, attributed), this.damage);
            // Ruin is applied only for a positive tick count.
            if (this.ruinTicks > 0) target.m_7292_(new MobEffectInstance(ModEffects.RUIN.get(), this.ruinTicks));
            // Ticks are turned into whole seconds by integer division, so 50 ticks gives 2 and
            // anything under 20 gives 0.
            if (this.igniteTicks > 0) target.m_20254_(this.igniteTicks / 20);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            ServerLevel level = (ServerLevel) this.m_9236_();
            level.m_8767_(ParticleTypes.f_123756_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 6, 0.2, 0.2, 0.2, 0.05);
            // Removed on any hit, so a bolt never passes through its first target.
            this.m_146870_();
        }
    }
}
