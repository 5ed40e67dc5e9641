// Stand-in for Minecraft's MeleeAttackGoal (host): walks to the mob's target and hits it when in reach.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob f_25540_;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.f_25540_ = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.f_25540_.m_5448_();
        return target != null && target.m_6084_();
    }

    /**
     * Minecraft keeps chasing while the path is unfinished, or, when following unseen targets,
     * while the target is inside the home restriction and isn't a creative or spectator player;
     * this stub uses follow range and sight instead.
     */
    @Override
    public boolean m_8045_() {
        LivingEntity target = this.f_25540_.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        double range = this.f_25540_.m_21133_(Attributes.f_22277_);
        if (this.f_25540_.m_20280_(target) > range * range) {
            return false;
        }
        return this.followingTargetEvenIfNotSeen || this.f_25540_.m_142582_(target);
    }

    @Override
    public void m_8056_() {
        LivingEntity target = this.f_25540_.m_5448_();
        if (target != null) {
            this.f_25540_.m_21573_().m_5624_(target, this.speedModifier);
        }
        this.ticksUntilNextAttack = 0;
    }

    @Override
    public void m_8041_() {
        this.f_25540_.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.f_25540_.m_5448_();
        if (target == null) {
            return;
        }
        this.f_25540_.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (this.f_25540_.m_21573_().m_26571_()) {
            this.f_25540_.m_21573_().m_5624_(target, this.speedModifier);
        }
        this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);
        this.m_6739_(target, this.f_25540_.m_20280_(target));
    }

    protected void m_6739_(LivingEntity target, double distanceSqr) {
        if (distanceSqr <= this.m_6639_(target) && this.ticksUntilNextAttack <= 0) {
            this.ticksUntilNextAttack = this.m_183277_(20);
            // Minecraft swings the main hand before this hit; this stub doesn't.
            this.f_25540_.m_7327_(target);
        }
    }

    protected double m_6639_(LivingEntity target) {
        return this.f_25540_.m_20205_() * 2.0F * this.f_25540_.m_20205_() * 2.0F + target.m_20205_();
    }
}
