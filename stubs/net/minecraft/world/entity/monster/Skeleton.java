// Stand-in for Minecraft's Skeleton (host): an undead monster that walks to its target and hits it.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

public class Skeleton extends Monster {
    public Skeleton(EntityType<? extends Skeleton> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Minecraft's skeleton shoots arrows when holding a bow.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }
}
