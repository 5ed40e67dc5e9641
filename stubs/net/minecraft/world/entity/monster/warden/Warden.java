// Stand-in for Minecraft's Warden (host): a heavy monster that walks to its target and hits it.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
    public Warden(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
    }

    /**
     * Minecraft's warden has no goals.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, true));
    }
}
