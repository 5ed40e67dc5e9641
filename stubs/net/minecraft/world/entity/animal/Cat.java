// Stand-in for Minecraft's Cat (host): a tamable cat with a coat variant.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Cat extends TamableAnimal {
    private CatVariant variant;

    public Cat(EntityType<? extends Cat> type, Level level) {
        super(type, level);
    }

    /**
     * Minecraft's Cat registers many more goals, such as sitting and following its owner.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Player.class, 10.0F));
    }

    public void m_28464_(CatVariant variant) {
        this.variant = variant;
    }
}
