/*
 * Grants the caster the Regulus Mandate effect, whose length grows with the spell's duration level
 * and whose amplifier is the ROYALTY level on the staff, then shows starlight particles around the
 * caster and plays the cast sound.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.example.goetyastrology.ModEffects;
import com.example.goetyastrology.ModParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class RegulusMandateSpell extends AstrologySpell {
    private static final int BASE_DURATION = 300;
    private static final int DURATION_PER_LEVEL = 60;

    public int defaultSoulCost() {
        return 28;
    }

    public int defaultCastDuration() {
        return 30;
    }

    public int defaultSpellCooldown() {
        return 300;
    }

    @Override
    public void SpellResult(ServerLevel world, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // 300 ticks plus 60 per duration level; for example, duration 2 gives 420 ticks.
        int duration = BASE_DURATION + DURATION_PER_LEVEL * spellStat.getDuration();
        // Read from the staff stack through EnchantmentHelper, so a staff without ROYALTY gives
        // amplifier 0, the effect's base level.
        int amplifier = EnchantmentHelper.m_44843_(ModEnchantments.ROYALTY.get(), staff);
        caster.m_7292_(new MobEffectInstance(ModEffects.REGULUS_MANDATE.get(), duration, amplifier, false, true));
        world.m_8767_(ModParticles.STARLIGHT_GLIMMER.get(), caster.m_20185_(), caster.m_20186_() + 1.2,
                caster.m_20189_(), 40, 0.6, 0.8, 0.6, 0.02);
        playSound(world, caster, ModSounds.CAST_SPELL.get());
    }
}
