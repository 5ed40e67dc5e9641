// Replacement for Goety's HuntingIllagerEntity (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.entities.hostile.illagers;

import com.Polarice3.Goety.common.entities.ai.GoToTargetGoal;

import java.util.UUID;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * An illager that hunts players: it targets the nearest player within its follow range and walks
 * to it. Subclasses add their goals in {@link #extraGoals}.
 */
public abstract class HuntingIllagerEntity extends SpellcasterIllager {
    private static final UUID ASSAULT_HEALTH_UUID = UUID.fromString("5d1f0c3e-8b7a-4e26-b1c9-7a3e2f6d9b04");

    protected HuntingIllagerEntity(EntityType<? extends HuntingIllagerEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(5, new GoToTargetGoal(this, 1.0F, 6.0F));
        this.extraGoals();
    }

    /** Hook for the subclass's own goals. */
    public void extraGoals() {
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (this.m_5448_() == null || !this.m_5448_().m_6084_()) {
            double range = this.m_21133_(Attributes.f_22277_);
            Player nearest = null;
            for (Player player : this.m_9236_().m_6443_(Player.class, this.m_20191_().m_82400_(range),
                    player -> player.m_6084_())) {
                if (nearest == null || this.m_20280_(player) < this.m_20280_(nearest)) {
                    nearest = player;
                }
            }
            if (nearest != null) {
                this.m_6710_(nearest);
            }
        }
    }

    /**
     * Readies the illager for an assault: it is kept loaded, and with {@code chance}% it gains half
     * again its health and Resistance for the hunt.
     */
    public void upgradeAssault(int chance) {
        this.m_21530_();
        if (this.f_19796_.m_188503_(100) < chance) {
            AttributeInstance health = this.m_21051_(Attributes.f_22276_);
            if (health != null && health.m_22111_(ASSAULT_HEALTH_UUID) == null) {
                health.m_22118_(new AttributeModifier(ASSAULT_HEALTH_UUID, "Assault health", 0.5D,
                        AttributeModifier.Operation.MULTIPLY_BASE));
                this.m_21153_(this.m_21233_());
            }
            this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 0));
        }
    }
}
