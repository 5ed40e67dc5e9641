// Replacement for Goety's Summoned (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.entities.ally;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

/** A summoned servant; it may have a limited life, after which it vanishes. */
public abstract class Summoned extends Owned {
    private boolean limitedLife;
    private int limitedLifeTicks;

    protected Summoned(EntityType<? extends Summoned> type, Level level) {
        super(type, level);
    }

    /** Gives the servant {@code ticks} more ticks to live. */
    public void setLimitedLife(int ticks) {
        this.limitedLife = true;
        this.limitedLifeTicks = ticks;
    }

    public int getLimitedLifeTicks() {
        return this.limitedLifeTicks;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.limitedLife && !this.m_9236_().f_46443_ && --this.limitedLifeTicks <= 0) {
            this.m_146870_();
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.limitedLife) {
            tag.m_128405_("LifeTicks", this.limitedLifeTicks);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("LifeTicks")) {
            this.setLimitedLife(tag.m_128451_("LifeTicks"));
        }
    }

    /**
     * Idle wandering: with no target, now and then walks to a random spot within {@code radius}
     * blocks of its owner (or of itself when it has none).
     */
    public static class WanderGoal extends Goal {
        private final PathfinderMob mob;
        private final double speed;
        private final float radius;

        public WanderGoal(PathfinderMob mob, double speed, float radius) {
            this.mob = mob;
            this.speed = speed;
            this.radius = radius;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            return this.mob.m_5448_() == null && this.mob.m_217043_().m_188503_(120) == 0;
        }

        @Override
        public boolean m_8045_() {
            return false;
        }

        @Override
        public void m_8056_() {
            LivingEntity anchor = this.mob instanceof Owned owned && owned.getTrueOwner() != null
                    ? owned.getTrueOwner() : this.mob;
            double x = anchor.m_20185_() + (this.mob.m_217043_().m_188500_() * 2.0D - 1.0D) * this.radius;
            double z = anchor.m_20189_() + (this.mob.m_217043_().m_188500_() * 2.0D - 1.0D) * this.radius;
            this.mob.m_21573_().m_26519_(x, anchor.m_20186_(), z, this.speed);
        }
    }
}
