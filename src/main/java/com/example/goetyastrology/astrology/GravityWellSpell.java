package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.magic.SpellStat;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

/**
 * Gravity Well (EverCharge spell): the pulling twin of White Hole; each pulse draws every foe
 * within the pulse radius (base {@value #BASE_RADIUS} blocks, scaled by the spell's stats) toward
 * the caster.
 */
public class GravityWellSpell extends AstrologyEverChargeSpell {

    /**
     * Blocks, scaled through pulseRadius on every pulse.
     */
    private static final double BASE_RADIUS = 6;
    private static final int CAST_UP = 30;
    /** A pulse every 2 ticks while the spell is held. */
    private static final int PULSE_INTERVAL = 2;
    private static final int SHOTS = 300;

    /** Negative push: the shove runs toward the caster. */
    private static final double PULL_STRENGTH = -0.6;
    private static final double LIFT = 0.1;

    @Override
    public int defaultSoulCost() {
        return 1;
    }

    @Override
    public int defaultCastUp() {
        return CAST_UP;
    }

    @Override
    public int Cooldown() {
        return PULSE_INTERVAL;
    }

    @Override
    public int shotsNumber() {
        return SHOTS;
    }

    @Override
    public int defaultSpellCooldown() {
        return 60;
    }

    @Override
    public void SpellResult(ServerLevel serverLevel, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // Recomputed on every pulse, so the radius follows the current stats.
        final double radius = pulseRadius(spellStat, BASE_RADIUS);
        // A box, so its corners reach further than the radius.
        final AABB area = caster.m_20191_().m_82400_(radius);
        for (LivingEntity target : serverLevel.m_6443_(LivingEntity.class, area,
                e -> AstrologyTargets.isFoe(caster, e))) {
            // Every foe in the box is pulled again on each pulse, every 2 ticks.
            AstrologyKnockback.shoveAway(caster, target, PULL_STRENGTH, LIFT);
        }
        serverLevel.m_8767_(ParticleTypes.f_123760_,
                caster.m_20185_(), caster.m_20186_() + 1.0, caster.m_20189_(), 8, 0.4, 0.4, 0.4, 0.35);
    }
}
