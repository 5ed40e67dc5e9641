// Replacement for Goety's AbstractWraith (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.common.entities.ally.Summoned;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

/**
 * An undead wraith servant: it keeps at range and every {@link #FIRE_INTERVAL} ticks throws magic fire
 * ({@link #magicFire}) at a target it can see within {@link #FIRE_RANGE} blocks.
 */
public abstract class AbstractWraith extends Summoned {
    public static final int FIRE_INTERVAL = 40;
    public static final double FIRE_RANGE = 16.0D;
    /** Ticks before a shot during which the wraith shows it is firing. */
    public static final int WIND_UP = 10;
    private static final EntityDataAccessor<Boolean> FIRING = SynchedEntityData.m_135353_(AbstractWraith.class, EntityDataSerializers.f_135035_);

    protected AbstractWraith(EntityType<? extends Summoned> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22281_, 4.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(FIRING, false);
    }

    /** Whether the wraith is winding up a shot of magic fire. */
    public boolean isFiring() {
        return this.f_19804_.m_135370_(FIRING);
    }

    public void setFiring(boolean firing) {
        this.f_19804_.m_135381_(FIRING, firing);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(4, new MagicFireGoal());
    }

    public ParticleOptions getFireParticles() {
        return ParticleTypes.f_123744_;
    }

    public ParticleOptions getBurstParticles() {
        return ParticleTypes.f_123745_;
    }

    /** The wraith's attack: magic damage (credited to its owner) and three seconds of fire. */
    public void magicFire(LivingEntity target) {
        if (this.m_9236_().f_46443_) {
            return;
        }
        LivingEntity owner = this.getTrueOwner();
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        if (target.m_6469_(this.m_269291_().m_269104_(this, owner != null ? owner : this), damage)) {
            target.m_20254_(3);
        }
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(this.getFireParticles(), target.m_20185_(), target.m_20227_(0.5D), target.m_20189_(),
                    8, 0.3D, 0.5D, 0.3D, 0.02D);
        }
    }

    private class MagicFireGoal extends Goal {
        private int cooldown;

        MagicFireGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = AbstractWraith.this.m_5448_();
            return target != null && target.m_6084_()
                    && AbstractWraith.this.m_20280_(target) <= FIRE_RANGE * FIRE_RANGE
                    && AbstractWraith.this.m_142582_(target);
        }

        @Override
        public boolean m_8045_() {
            return this.m_8036_();
        }

        @Override
        public void m_8037_() {
            this.cooldown++;
            AbstractWraith.this.setFiring(this.cooldown >= FIRE_INTERVAL - WIND_UP);
            if (this.cooldown >= FIRE_INTERVAL) {
                this.cooldown = 0;
                AbstractWraith.this.magicFire(AbstractWraith.this.m_5448_());
                AbstractWraith.this.setFiring(false);
            }
        }

        @Override
        public void m_8041_() {
            this.cooldown = 0;
            AbstractWraith.this.setFiring(false);
        }
    }
}
