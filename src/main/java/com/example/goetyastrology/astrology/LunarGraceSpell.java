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
 * Lunar Grace: grants the caster the {@code lunar_grace} effect for a long
 * duration, at a high soul cost and with a long cooldown.
 */
public class LunarGraceSpell extends AstrologySpell {

    /** Base grace duration: 5 minutes. Duration enchantment extends it. */
    private static final int BASE_LIFETIME = 60 * 20 * 5;
    /** +30s per Duration enchantment level. */
    private static final int LIFETIME_PER_LEVEL = 20 * 30;

    /**
     * Soul cost charged per cast; the highest of these spells, matching its long effect.
     */
    public int defaultSoulCost() {
        return 2000;
    }

    /**
     * Cast time in ticks, 8 seconds.
     */
    public int defaultCastDuration() {
        return 160;
    }

    /**
     * Cooldown of 6000 ticks, 5 minutes, equal to the base effect lifetime.
     */
    public int defaultSpellCooldown() {
        return 20 * 60 * 5;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.DURATION.get());
    }

    @Override
    public void SpellResult(ServerLevel world, LivingEntity caster, ItemStack staff, SpellStat stats) {
        // Linear in Duration level; level 2 gives 6000 + 2 * 600 = 7200 ticks, 6 minutes.
        int lifetime = BASE_LIFETIME + stats.getDuration() * LIFETIME_PER_LEVEL;
        // Amplifier 0; the last three flags are ambient false, particles and icon shown.
        caster.m_7292_(new MobEffectInstance(
                ModEffects.LUNAR_GRACE.get(), lifetime, 0, false, true, true));
        world.m_8767_(ParticleTypes.f_123810_,
                caster.m_20185_(), caster.m_20188_() + 1.2, caster.m_20189_(),
                40, 0.6, 0.6, 0.6, 0.08);
        playSound(world, caster, ModSounds.CAST_SPELL.get());
    }
}
