/*
 * Puts a timed enthroned effect on the caster when the spell resolves, its length set by the
 * Duration level and its strength by the Royalty level on the casting item, then shows particles
 * at the caster's feet and plays the cast sound.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.example.goetyastrology.ModEffects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Azha: applies {@link com.example.goetyastrology.ModEffects#AZHA_ENTHRONED} to the caster, longer with
 * each Duration level and with Royalty as its amplifier.
 */
public class AzhaSpell extends AstrologySpell {
    private static final int BASE_DURATION = 400; // 20s
    private static final int DURATION_PER_LEVEL = 80; // +4s per Duration level

    public int defaultSoulCost() {
        return 32;
    }

    public int defaultCastDuration() {
        return 40;
    }

    public int defaultSpellCooldown() {
        return 400; // 20s
    }

    @Override
    public void SpellResult(ServerLevel level, LivingEntity caster, ItemStack stack, SpellStat stat) {
        // Duration level 2, for example, gives 400 + 2 * 80 = 560 ticks.
        int duration = BASE_DURATION + stat.getDuration() * DURATION_PER_LEVEL;
        // An item without Royalty reads as level 0, which makes the effect amplifier 0, its first
        // level.
        int royalty = EnchantmentHelper.m_44843_(ModEnchantments.ROYALTY.get(), stack);
        // Not ambient, and particles shown.
        caster.m_7292_(new MobEffectInstance(ModEffects.AZHA_ENTHRONED.get(), duration, royalty, false, true));

        // Thirty particles spread half a block across and a tenth of a block up, just above the
        // feet.
        level.m_8767_(ParticleTypes.f_123810_, caster.m_20185_(), caster.m_20186_() + 0.2, caster.m_20189_(),
                30, 0.5, 0.1, 0.5, 0.02);
        playSound(level, caster, ModSounds.CAST_SPELL.get());
    }
}
