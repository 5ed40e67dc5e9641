// Stand-in for Minecraft's FloatGoal (host): keeps a mob swimming up in water.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return this.mob.m_20069_();
    }

    @Override
    public void m_8037_() {
        // Pushes velocity up directly; Minecraft's goal triggers the jump control instead.
        if (this.mob.m_217043_().m_188501_() < 0.8F) {
            this.mob.m_20334_(this.mob.m_20184_().f_82479_, this.mob.m_20184_().f_82480_ + 0.04D, this.mob.m_20184_().f_82481_);
        }
    }
}
