/*
 * Casts a buff spell that gives the Crystal Aegis effect to the caster and to each ally found
 * around it, all with the same duration and amplifier, then sends particles and plays the cast
 * sound.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.example.goetyastrology.ModEffects;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Crystal Aegis: the caster and its allies nearby take the Crystal Aegis effect (its damage cut
 * and absorption live in AstrologyEvents); Potency raises the amplifier, Duration the length.
 */
public class CrystalAegisSpell extends AstrologySpell {
    /**
     * In ticks: 400 is 20 seconds, and each Duration level adds 100, or 5 seconds.
     */
    private static final int BASE_DURATION = 400;
    private static final int DURATION_PER_LEVEL = 100;
    /**
     * The caster's bounding box grows by this much on every side to find allies.
     */
    private static final double ALLY_RADIUS = 8.0;

    public int defaultSoulCost() {
        return 30;
    }

    public int defaultCastDuration() {
        return 30;
    }

    public int defaultSpellCooldown() {
        return 400;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.POTENCY.get(), ModEnchantments.DURATION.get());
    }

    @Override
    public void SpellResult(ServerLevel world, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // Duration level 2 gives 400 + 100 * 2 = 600 ticks.
        int duration = BASE_DURATION + DURATION_PER_LEVEL * spellStat.getDuration();
        // Amplifier 0 is the effect's first level, so a staff without Potency still gives a
        // working aegis.
        int amplifier = spellStat.getPotency();
        caster.m_7292_(new MobEffectInstance(ModEffects.CRYSTAL_AEGIS.get(), duration, amplifier, false, true));
        // The caster is filtered out because it was already given the effect just above.
        for (LivingEntity ally : world.m_6443_(LivingEntity.class, caster.m_20191_().m_82400_(ALLY_RADIUS),
                e -> e != caster && AstrologyTargets.isAlly(caster, e))) {
            ally.m_7292_(new MobEffectInstance(ModEffects.CRYSTAL_AEGIS.get(), duration, amplifier, false, true));
        }
        // Thirty particles spread 0.6 blocks around a point one block above the caster's feet.
        world.m_8767_(ParticleTypes.f_123810_, caster.m_20185_(), caster.m_20186_() + 1.0,
                caster.m_20189_(), 30, 0.6, 0.6, 0.6, 0.05);
        playSound(world, caster, ModSounds.CAST_SPELL.get());
    }
}
