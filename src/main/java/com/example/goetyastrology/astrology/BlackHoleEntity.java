package com.example.goetyastrology.astrology;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * <b>Black Hole</b> - a singularity that grows open, drags foes and projectiles toward its core, hurts
 * victims near it with a cycling set of damage types, then collapses.
 *
 * <p>The accretion disc around it is drawn from {@link #discAxisA()}, {@link #discAxisB()} and
 * {@link #spin()}.</p>
 */
public class BlackHoleEntity extends Entity {

    /** Full radius of the hole. */
    public static final float MAX_RADIUS = 6.0F;

    private static final int EMERGE_TICKS = 10;
    private static final int COLLAPSE_TICKS = 14;

    /** Reach beyond the radius at which projectiles are pulled. */
    private static final double PULL_MARGIN = 6.0;
    /** Strength of the pull on projectiles toward the core. */
    private static final double PULL_STRENGTH = 0.85;
    /** Speed a projectile at the core is slowed to. */
    private static final double CAPTURE_SPEED = 0.05;
    /** Reach beyond the radius at which victims are hauled. */
    private static final double HAUL_MARGIN = 10.0;
    private static final double HAUL_SPEED = 1.6;
    /** Fraction of a hauled victim's own motion kept each tick. */
    private static final double HAUL_DAMPING = 0.20;
    /** A victim this near the core is held still. */
    private static final double PINNED_DISTANCE = 0.6;
    /** Reach beyond the radius at which victims are hurt. */
    private static final double HURT_MARGIN = 2.0;
    /** Victims are hurt every other tick. */
    private static final int HURT_INTERVAL = 2;
    private static final float HURT_AMOUNT = 10.0F;
    /** Damage types cycled through on successive hurt ticks. */
    private static final List<ResourceKey<DamageType>> HURT_CYCLE = List.of(
            ModDamageTypes.TRUE_CUT,
            ModDamageTypes.STARLIGHT,
            ModDamageTypes.SOLAR_FLARE,
            ModDamageTypes.STELLAR_IMPACT,
            DamageTypes.f_268515_,
            DamageTypes.f_268493_,
            DamageTypes.f_268444_,
            DamageTypes.f_268450_,
            DamageTypes.f_268526_,
            DamageTypes.f_268565_);

    /** Tilt of the disc's second axis, in radians. */
    private static final double DISC_TILT = 0.35;

    private static final EntityDataAccessor<Float> DATA_RADIUS =
            SynchedEntityData.m_135353_(BlackHoleEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Ticks the hole stays at full size before collapsing; the entity is removed after lifetime
     * plus the collapse ticks.
     */
    private int lifetime = 160;
    private java.util.UUID ownerUUID;
    private LivingEntity cachedOwner;

    public BlackHoleEntity(EntityType<? extends BlackHoleEntity> type, Level level) {
        super(type, level);
        // No clipping, so the hole passes through blocks.
        this.f_19794_ = true;
    }

    public BlackHoleEntity setLifetime(int ticks) {
        this.lifetime = ticks;
        return this;
    }

    public BlackHoleEntity setOwner(LivingEntity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner.m_20148_();
        return this;
    }

    /** Current radius - 0 while collapsed. */
    public float radius() {
        return this.f_19804_.m_135370_(DATA_RADIUS);
    }

    protected void m_8097_() {
        // Starts at zero so clients draw nothing until the first server tick sets the radius.
        this.f_19804_.m_135372_(DATA_RADIUS, 0.0F);
    }

    public boolean m_20068_() {
        return true;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All growth, pulling and damage run on the server only; clients just read the synced
        // radius.
        if (this.m_9236_().f_46443_) {
            return;
        }

        int age = this.f_19797_;
        // With lifetime 400 and 14 collapse ticks the hole is removed at age 415, after the radius
        // has already reached zero.
        if (age > this.lifetime + COLLAPSE_TICKS) {
            this.m_146870_();
            return;
        }

        // Grow open, hold at full, then collapse into itself.
        float radius = radiusFor(age);
        this.f_19804_.m_135381_(DATA_RADIUS, radius);

        // Opening sound at age 1 and collapse sound on the first tick past lifetime; each plays
        // once.
        if (age == 1) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11860_, SoundSource.HOSTILE, 1.6F, 0.6F);
        } else if (age == this.lifetime + 1) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11852_, SoundSource.HOSTILE, 1.4F, 0.5F);
        }

        // Zero radius means fully collapsed; nothing is pulled or hurt.
        if (radius <= 0.0F) {
            return;
        }
        this.swallow(radius);
    }

    private float radiusFor(int age) {
        if (age <= EMERGE_TICKS) {
            float t = age / (float) EMERGE_TICKS;
            // Cubic ease-out: at age 5 of 10, t is 0.5 and the radius is 6 × 0.875 = 5.25.
            float eased = 1.0F - (1.0F - t) * (1.0F - t) * (1.0F - t);
            return MAX_RADIUS * eased;
        }
        if (age <= this.lifetime) {
            return MAX_RADIUS;
        }
        float t = (age - this.lifetime) / (float) COLLAPSE_TICKS;
        // Quadratic collapse: 7 ticks past lifetime gives t 0.5 and radius 6 × 0.75 = 4.5; it
        // reaches 0 at 14 ticks.
        return MAX_RADIUS * Math.max(0.0F, 1.0F - t * t);
    }

    /** Pulls projectiles and victims toward the core and hurts victims near it. */
    private void swallow(float radius) {
        LivingEntity caster = this.owner(); // may be null (unowned hole) - isVictim then falls back to Enemy
        double pullRadius = radius + PULL_MARGIN;
        double hurtEdge = radius + HURT_MARGIN;
        double haulRange = radius + HAUL_MARGIN;
        // The search box covers the largest reach, the haul range, radius plus 10.
        AABB box = this.m_20191_().m_82400_(Math.max(haulRange, pullRadius));
        // Only living-state entities are returned; the hole itself is excluded.
        List<Entity> nearby = this.m_9236_().m_6249_(this, box, Entity::m_6084_);
        if (nearby.isEmpty()) {
            return;
        }
        // Built once per tick, only when a victim is actually in the hurt band.
        net.minecraft.world.damagesource.DamageSource hurt = null;
        for (Entity entity : nearby) {
            // Projectiles in pull range are drawn toward the core.
            if (entity instanceof Projectile projectile) {
                Vec3 toCore = this.m_20182_().m_82546_(projectile.m_20182_());
                double dist = toCore.m_82553_();
                if (dist <= pullRadius) {
                    capture(projectile, toCore, dist);
                }
                continue;
            }
            if (!(entity instanceof LivingEntity living) || !this.isVictim(caster, living)) {
                continue;
            }
            // Distance is to the victim's mid-height, so tall mobs are judged by their centre.
            Vec3 toCore = this.m_20182_().m_82546_(living.m_20182_().m_82520_(0, living.m_20206_() * 0.5, 0));
            double dist = toCore.m_82553_();

            if (dist > haulRange) {
                continue;
            }
            // Only even ages hurt; the distance band is radius plus 2 from the core.
            if (dist <= hurtEdge && this.f_19797_ % HURT_INTERVAL == 0) {
                if (hurt == null) {
                    hurt = this.cycledHurtSource(caster);
                }
                // Ignore hurt immunity so every hurt tick lands.
                living.f_19802_ = 0;
                living.m_6469_(hurt, HURT_AMOUNT);
                if (!living.m_6084_()) {
                    continue; // dead victims are not hauled
                }
            }
            // Victims inside the haul range but outside the hurt band are still dragged in.
            this.haul(living, toCore, dist);
        }
    }

    /**
     * Draws a projectile toward the core; one almost at the core is slowed nearly to a stop.
     */
    private void capture(Projectile projectile, Vec3 toCore, double dist) {
        if (dist < 0.5) {
            // Near the core the projectile keeps its heading but slows to 0.05 per tick; a zero
            // velocity normalises to zero.
            projectile.m_20256_(projectile.m_20184_().m_82541_().m_82490_(CAPTURE_SPEED));
        } else {
            // The pull added has strength 0.85 regardless of distance, since toCore divided by
            // dist is a unit vector.
            projectile.m_20256_(projectile.m_20184_().m_82549_(toCore.m_82490_(PULL_STRENGTH / dist)));
        }
        // Marks the motion change to be sent to clients.
        projectile.f_19812_ = true;
    }

    /**
     * Drags a victim toward the core, damping its own motion; a victim at the core is held still.
     */
    private void haul(LivingEntity living, Vec3 toCore, double dist) {
        if (dist < PINNED_DISTANCE) {
            living.m_20256_(Vec3.f_82478_);
        } else {
            // Keeps 20% of the victim's own motion and adds a 1.6-per-tick pull toward the core.
            living.m_20256_(living.m_20184_().m_82490_(HAUL_DAMPING).m_82549_(toCore.m_82490_(HAUL_SPEED / dist)));
        }
        living.f_19812_ = true;
        living.f_19864_ = true;
        // Fall distance is reset so a hauled victim does not take fall damage when released.
        living.f_19789_ = 0.0F;
    }

    /**
     * Damage source for this hurt tick, cycling through {@link #HURT_CYCLE}.
     */
    private net.minecraft.world.damagesource.DamageSource cycledHurtSource(LivingEntity caster) {
        // Each hurt tick moves to the next type: age 10 uses index 5, age 20 wraps to index 0 of
        // the ten.
        int index = Math.floorMod(this.f_19797_ / HURT_INTERVAL, HURT_CYCLE.size());
        return ModDamageTypes.source(this.m_9236_(), HURT_CYCLE.get(index), this, caster);
    }

    private boolean isVictim(LivingEntity caster, LivingEntity candidate) {
        // Spectators and the caster are never victims even without an owner.
        if (!candidate.m_6084_() || candidate.m_5833_() || candidate == caster) {
            return false;
        }
        // Without an owner, only Enemy mobs are caught.
        if (caster != null) {
            return AstrologyTargets.isFoe(caster, candidate);
        }
        return candidate instanceof net.minecraft.world.entity.monster.Enemy;
    }

    private LivingEntity owner() {
        // A dead cached owner is re-looked up by UUID so a respawned player or reloaded entity
        // still owns the hole.
        if (this.cachedOwner != null && this.cachedOwner.m_6084_()) {
            return this.cachedOwner;
        }
        // The UUID lookup only works on a server level; until the owner is found, the hole behaves
        // as unowned.
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel server
                && server.m_8791_(this.ownerUUID) instanceof LivingEntity living) {
            this.cachedOwner = living;
            return living;
        }
        return null;
    }

    // --- presentation ------------------------------------------------------------------------

    /** First local axis of the disc's orbit plane: horizontal, unit length. */
    public Vec3 discAxisA() {
        double yaw = this.discYaw();
        return new Vec3(Math.cos(yaw), 0, -Math.sin(yaw));
    }

    /** Second local axis: the horizontal perpendicular of the first, tilted up by {@link #DISC_TILT}. Unit length. */
    public Vec3 discAxisB() {
        double yaw = this.discYaw();
        double horizontal = Math.cos(DISC_TILT);
        return new Vec3(Math.sin(yaw) * horizontal, Math.sin(DISC_TILT), Math.cos(yaw) * horizontal);
    }

    /** Normal of the disc plane. */
    public Vec3 discNormal() {
        return this.discAxisA().m_82537_(this.discAxisB()).m_82541_();
    }

    /**
     * Which way the disc turns, derived from the entity id.
     */
    public float spin() {
        // Even ids spin one way, odd ids the other, so clients agree without extra synced data.
        return (this.m_19879_() & 1) == 0 ? 1F : -1F;
    }

    private double discYaw() {
        // The entity id times 37 mod 360 gives a yaw in degrees, converted to radians; id 3 gives
        // 111°.
        return (this.m_19879_() * 37) % 360 * 0.017453292F;
    }

    protected void m_7378_(CompoundTag tag) {
        // Missing keys read as 0, so a tag without Lifetime starts collapsing at once.
        this.lifetime = tag.m_128451_("Lifetime");
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
    }

    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Lifetime", this.lifetime);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
    }
}
