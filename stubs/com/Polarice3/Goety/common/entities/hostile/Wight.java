// Replacement for Goety's Wight (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.entities.hostile;

import com.Polarice3.Goety.common.entities.ai.GoToTargetGoal;
import com.Polarice3.Goety.common.entities.ally.Summoned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** An undead ghost that closes in on its target and strikes it every second while within reach. */
public class Wight extends Summoned {
    private static final double REACH = 2.0D;
    private int attackCooldown;

    public Wight(EntityType<? extends Wight> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22281_, 6.0D);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(2, new GoToTargetGoal(this, 1.0F, 1.5F));
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }
        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_() && this.attackCooldown == 0 && this.m_20280_(target) <= REACH * REACH) {
            this.attackCooldown = 20;
            target.m_6469_(this.m_269291_().m_269333_(this), (float) this.m_21133_(Attributes.f_22281_));
        }
    }
}
