/*
 * An entity that orbits its owner and strikes nearby foes. configure must run before spawning: it
 * sets the owner, angle, damage and lifetime and places the rock on the ring. Each server tick,
 * the rock resolves its owner and counts down its lifetime. It then moves to the next point on the
 * circle and, if a foe is within reach, damages and knocks back one of them and removes itself. On
 * the client, it only emits trail particles. The owner is persisted by UUID, and the live
 * reference is re-resolved from it after loading.
 */
package com.example.goetyastrology.astrology;

import java.util.Iterator;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * One rock of the asteroid belt. It orbits its owner and hits the first foe
 * within reach, then disappears; it also disappears when its lifetime runs
 * out or its owner is gone.
 */
public class AsteroidEntity extends Entity {
    private static final double ORBIT_RADIUS = 2.5;
    private static final float ORBIT_SPEED = 6.0F;
    private static final double ORBIT_HEIGHT = 1.2;
    private static final double STRIKE_REACH = 1.3;
    private static final double KNOCKBACK = 2.4;

    /**
     * Only the UUID is saved; cachedOwner is rebuilt from it on demand by owner().
     */
    private UUID ownerUUID;
    private LivingEntity cachedOwner;
    private float baseAngle;
    private float damage = 7.0F;
    private int remaining = 400;

    public AsteroidEntity(EntityType<? extends AsteroidEntity> entityType, Level worldIn) {
        super(entityType, worldIn);
        this.f_19794_ = true;
    }

    public void configure(LivingEntity owner, float angle, float damage, int lifetime) {
        this.cachedOwner = owner;
        this.ownerUUID = owner.m_20148_();
        this.baseAngle = angle;
        this.damage = damage;
        this.remaining = lifetime;
        // Calling orbit with zero spin places the rock at its base angle straight away, so it
        // appears on the ring instead of at its spawn point.
        orbit(0.0F);
    }

    /**
     * A rock with no stored owner UUID never matches, because equals(null) returns false.
     */
    public boolean isOwnedBy(LivingEntity candidate) {
        return candidate.m_20148_().equals(this.ownerUUID);
    }

    protected void m_8097_() {
    }

    public boolean m_20068_() {
        return true;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            // Client side: trail particles only
            this.m_9236_().m_7106_(ParticleTypes.f_123797_,
                    this.m_20208_(0.3), this.m_20187_(), this.m_20262_(0.3),
                    0.0, 0.0, 0.0);
            return;
        }
        LivingEntity owner = owner();
        // The conditions short-circuit: the countdown only decrements while the owner is present
        // and alive. With remaining = 400, the rock is removed on the 400th such tick.
        if (owner == null || !owner.m_6084_() || --this.remaining <= 0) {
            this.m_146870_();
            return;
        }
        // The angle advances 6 degrees per tick of the entity's age, giving a full turn every 60
        // ticks. Rocks spawned on the same tick keep their spacing.
        orbit(this.f_19797_ * ORBIT_SPEED);
        strike(owner);
    }

    private void orbit(float spin) {
        LivingEntity owner = owner();
        if (owner == null) return;
        double angle = Math.toRadians(this.baseAngle + spin);
        // Worked example: at angle 90 degrees, cos is 0 and sin is 1, so the rock sits 2.5 blocks
        // along +z from the owner and 1.2 blocks above the owner's y.
        this.m_7678_(owner.m_20185_() + Math.cos(angle) * ORBIT_RADIUS,
                owner.m_20186_() + ORBIT_HEIGHT,
                owner.m_20189_() + Math.sin(angle) * ORBIT_RADIUS,
                this.m_146908_(), this.m_146909_());
    }

    private void strike(LivingEntity owner) {
        AABB reach = this.m_20191_().m_82400_(STRIKE_REACH);
        Iterator<LivingEntity> iterator = this.m_9236_().m_6443_(LivingEntity.class, reach,
                entity -> AstrologyTargets.isFoe(owner, entity)).iterator();
        // Only the first foe in query order is struck, even when several are inside the 1.3-block
        // reach.
        if (iterator.hasNext()) {
            LivingEntity victim = iterator.next();
            // Zeroing this counter lets the hit land even if the victim was just damaged, for
            // example by another rock on the same tick.
            victim.f_19802_ = 0;
            victim.m_6469_(ModDamageTypes.stellarImpact(this.m_9236_(), this, owner), this.damage);
            // The knockback direction is the rock's position minus the victim's, which pushes the
            // victim away from the rock.
            victim.m_147240_(KNOCKBACK, this.m_20185_() - victim.m_20185_(),
                    this.m_20189_() - victim.m_20189_());
            ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123813_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    1, 0.0, 0.0, 0.0, 0.0);
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12442_, SoundSource.HOSTILE, 1.2F, 0.7F);
            this.m_146870_(); // one hit, then the rock is gone
        }
    }

    private LivingEntity owner() {
        // The cached owner is used while it is alive. Otherwise the owner is looked up by UUID,
        // which works only on a server level; on the client, or if the lookup fails, this returns
        // null.
        if (this.cachedOwner != null && this.cachedOwner.m_6084_()) return this.cachedOwner;
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel server
                && server.m_8791_(this.ownerUUID) instanceof LivingEntity living) {
            this.cachedOwner = living;
            return living;
        }
        return null;
    }

    protected void m_7378_(CompoundTag nbt) {
        // The Owner entry is optional. The other three keys are read unconditionally and take
        // their tag defaults if absent.
        if (nbt.m_128403_("Owner")) this.ownerUUID = nbt.m_128342_("Owner");
        this.baseAngle = nbt.m_128457_("BaseAngle");
        this.damage = nbt.m_128457_("Damage");
        this.remaining = nbt.m_128451_("Remaining");
    }

    protected void m_7380_(CompoundTag nbt) {
        if (this.ownerUUID != null) nbt.m_128362_("Owner", this.ownerUUID);
        nbt.m_128350_("BaseAngle", this.baseAngle);
        nbt.m_128350_("Damage", this.damage);
        nbt.m_128405_("Remaining", this.remaining);
    }
}
