// Replacement for Goety's HuntDownPlayerGoal (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.entities.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/** Keeps a raider walking toward the player it hunts, however far away, until it is close. */
public class HuntDownPlayerGoal extends Goal {
    private static final double CLOSE = 8.0D;
    private final PathfinderMob mob;

    public HuntDownPlayerGoal(PathfinderMob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        return target instanceof Player && target.m_6084_() && this.mob.m_20280_(target) > CLOSE * CLOSE;
    }

    @Override
    public boolean m_8045_() {
        return this.m_8036_();
    }

    @Override
    public void m_8037_() {
        if (this.mob.f_19797_ % 20 == 0) {
            this.mob.m_21573_().m_5624_(this.mob.m_5448_(), 1.0D);
        }
    }
}
