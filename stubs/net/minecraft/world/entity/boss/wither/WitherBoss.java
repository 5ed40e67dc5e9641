// Stand-in for Minecraft's WitherBoss (host): an undead boss (no skull attacks; it only keeps a target).
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class WitherBoss extends Monster {
    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);
        this.f_21364_ = 50;
        this.m_20242_(true);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }
}
