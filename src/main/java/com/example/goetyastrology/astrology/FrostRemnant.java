/*
 * Defines a summoned melee mob on Goety's Summoned base, with fixed base attributes and AI goals
 * added around the superclass's own.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.entities.ally.Summoned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The Frost Remnant: a tall humanoid servant summoned by the Fomalhaut focus; it fights its
 * owner's foes in melee.
 */
public class FrostRemnant extends Summoned {

    public FrostRemnant(EntityType<? extends FrostRemnant> type, Level level) {
        super(type, level);
        // No experience reward.
        this.f_21364_ = 0;
    }

    /**
     * Base values on top of Mob's defaults: 40 health, 0.25 movement speed, 32 blocks follow
     * range, 8 attack damage and 4 armor.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22284_, 4.0);
    }

    @Override
    protected void m_8099_() {
        // Priority 0 is the highest, so staying afloat in water outranks every other goal.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        super.m_8099_();
        // Speed multiplier 1.0, and true keeps it chasing a target it can no longer see.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, true));
        // Wandering and looking around have the largest numbers, so they only run when no goal
        // above them is active.
        this.f_21345_.m_25352_(8, new Summoned.WanderGoal(this, 1.0, 10.0f));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(10, new RandomLookAroundGoal(this));
    }
}
