/*
 * Each pulse of this repeating charge spell finds the living entities in a box around the caster
 * that AstrologyTargets.isFoe accepts, pushes each one away with AstrologyKnockback.shoveAway at a
 * fixed strength and lift, then puffs particles at the caster. Its timing comes only from the
 * overrides: a 30-tick cast-up, a Cooldown value of 2 taken from the pulse interval, 300 shots,
 * and a 60-tick spell cooldown.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.magic.SpellStat;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

/**
 * White Hole (EverCharge spell): each pulse shoves every foe within the pulse radius (base
 * {@value #BASE_RADIUS} blocks, scaled by the spell's stats) away from the caster.
 */
public class WhiteHoleSpell extends AstrologyEverChargeSpell {

    /** Base shove radius in blocks. */
    private static final double BASE_RADIUS = 6;
    private static final int CAST_UP = 30;

    private static final int PULSE_INTERVAL = 2;
    private static final int SHOTS = 300;


    private static final double PUSH_STRENGTH = 1.4;
    private static final double LIFT = 0.5;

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
        // The radius is recomputed on every pulse, so the current spell stats apply to each shove.
        final double radius = pulseRadius(spellStat, BASE_RADIUS);
        final AABB area = caster.m_20191_().m_82400_(radius);

        for (LivingEntity target : serverLevel.m_6443_(LivingEntity.class, area,
                e -> AstrologyTargets.isFoe(caster, e))) {
            AstrologyKnockback.shoveAway(caster, target, PUSH_STRENGTH, LIFT);
        }

        // Eight particles spread 0.4 blocks on each axis with speed 0.35, placed one block above
        // the caster's feet.
        serverLevel.m_8767_(ParticleTypes.f_123810_,
                caster.m_20185_(), caster.m_20186_() + 1.0, caster.m_20189_(), 8, 0.4, 0.4, 0.4, 0.35);
    }
}
