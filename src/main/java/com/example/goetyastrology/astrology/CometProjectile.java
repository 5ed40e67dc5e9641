/*
 * Defines the comet projectile: it records where it stands on its first tick, draws a trail on the
 * client, and on the server burns out once older than MAX_LIFE ticks or farther than MAX_RANGE
 * from that point. A server-side hit calls explode, which spawns a spell explosion with starlight
 * damage credited to the owner, knocks back living non-allied entities within BLAST_RADIUS and
 * plays a sound. Damage stays at DEFAULT_DAMAGE unless setDamage is called, as CometSpell does
 * before adding the comet to the world.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.SpellExplosion;

import java.util.List;

import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * The comet cast by {@link CometSpell}. On impact it explodes with starlight damage and knocks
 * back those nearby; after {@link #MAX_LIFE} ticks or beyond {@link #MAX_RANGE} blocks from its
 * launch point it burns out harmlessly.
 */
public class CometProjectile extends AbstractHurtingProjectile {

    /**
     * Dust particle moving between two colours at scale 1.5, shared by the base projectile's
     * particle, the client trail and the burn-out puff.
     */
    private static final ParticleOptions TRAIL = new DustColorTransitionOptions(new Vector3f(1.0F, 0.75F, 0.9F), new Vector3f(0.72F, 0.25F, 1.0F), 1.5F);
    private static final float DEFAULT_DAMAGE = 30.0F;
    private static final float BLAST_RADIUS = 3.5F;
    private static final double KNOCKBACK_STRENGTH = 2.6D;
    /** Distance from the launch point at which the comet burns out. */
    private static final double MAX_RANGE = 48.0D;
    private static final int MAX_LIFE = 80;

    private float damage = DEFAULT_DAMAGE;
    /**
     * Null until the first tick; range is measured from where the comet stands then.
     */
    private Vec3 origin;

    public CometProjectile(EntityType<? extends CometProjectile> type, Level level) {
        super(type, level);
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    protected float m_6884_() {
        return 1.0F;
    }

    protected boolean m_5931_() {
        return false;
    }

    public boolean m_20068_() {
        return true;
    }

    protected ParticleOptions m_5967_() {
        return TRAIL;
    }

    @Override
    public void m_8119_() {
        // Recorded before the base tick moves the comet, so the first position kept is the spawn
        // point.
        if (this.origin == null) {
            this.origin = this.m_20182_();
        }
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            // Client-side trail.
            for (int i = 0; i < 2; i++) {
                this.m_9236_().m_7106_(TRAIL,
                        this.m_20208_(0.25D), this.m_20187_(), this.m_20262_(0.25D), 0, 0, 0);
            }
            this.m_9236_().m_7106_(ParticleTypes.f_123745_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
        } else {
            // Compares squared distances to avoid a square root, so 48 blocks becomes 2304; with
            // '>' the comet burns out on tick 81.
            if (this.f_19797_ > MAX_LIFE || this.m_20182_().m_82557_(this.origin) > MAX_RANGE * MAX_RANGE) {
                this.burnOut();
            }
        }
    }

    /** Burns out in the air without exploding. */
    private void burnOut() {
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        serverLevel.m_8767_(TRAIL, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                24, 0.25D, 0.25D, 0.25D, 0.02D);
        serverLevel.m_8767_(ParticleTypes.f_123747_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0, 0, 0, 0);
        // Removing the entity here means no explosion follows, so burning out deals no damage.
        this.m_146870_();
    }

    @Override
    protected void m_6532_(HitResult result) {
        // The explosion runs only on the server.
        if (this.m_9236_().f_46443_) return;
        explode(result.m_82450_());
        // Discarding right after the blast keeps one comet from exploding twice.
        this.m_146870_();
    }

    private void explode(Vec3 center) {
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        // Without a living owner the comet itself is credited, so the damage source and the ally
        // check still have an entity to use.
        LivingEntity owner = this.m_19749_() instanceof LivingEntity living ? living : null;
        Entity attributed = owner != null ? owner : this;
        double x = center.f_82479_;
        double y = center.f_82480_;
        double z = center.f_82481_;
        serverLevel.m_8767_(ParticleTypes.f_123812_, x, y, z, 1, 0, 0, 0, 0);
        new SpellExplosion(serverLevel, attributed, ModDamageTypes.starlight(serverLevel, attributed), x, y, z, BLAST_RADIUS, damage);
        AABB area = new AABB(x - BLAST_RADIUS, y - BLAST_RADIUS, z - BLAST_RADIUS, x + BLAST_RADIUS, y + BLAST_RADIUS, z + BLAST_RADIUS);
        List<LivingEntity> nearby = serverLevel.m_6443_(LivingEntity.class, area,
                entity -> entity.m_6084_() && entity != owner && !MobUtil.areAllies(attributed, entity));
        for (LivingEntity entity : nearby) {
            // The query box is a cube; this trims its corners so only entities within the
            // 3.5-block sphere (12.25 squared) are knocked back.
            if (entity.m_20275_(x, y, z) > BLAST_RADIUS * BLAST_RADIUS) continue;
            entity.m_147240_(KNOCKBACK_STRENGTH, x - entity.m_20185_(), z - entity.m_20189_());
        }
        // Pitch is (1 + (r1 - r2) * 0.2) * 0.8 from two random draws; draws of 0.7 and 0.2 give (1
        // + 0.1) * 0.8 = 0.88.
        serverLevel.m_6263_(null, x, y, z, SoundEvents.f_11913_,
                SoundSource.HOSTILE, 3.0F, (1.0F + (serverLevel.f_46441_.m_188501_() - serverLevel.f_46441_.m_188501_()) * 0.2F) * 0.8F);
    }
}
