// Replacement for Goety's GoToTargetGoal (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.entities.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/** Walks the mob to its target at {@code speed} until it is within {@code stopDistance} blocks. */
public class GoToTargetGoal extends Goal {
    private final Mob mob;
    private final double speed;
    private final double stopDistance;

    public GoToTargetGoal(Mob mob, float speed, float stopDistance) {
        this.mob = mob;
        this.speed = speed;
        this.stopDistance = stopDistance;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_() && this.mob.m_20280_(target) > this.stopDistance * this.stopDistance;
    }

    @Override
    public boolean m_8045_() {
        return this.m_8036_();
    }

    @Override
    public void m_8037_() {
        this.mob.m_21573_().m_5624_(this.mob.m_5448_(), this.speed);
    }

    @Override
    public void m_8041_() {
        this.mob.m_21573_().m_26573_();
    }
}
