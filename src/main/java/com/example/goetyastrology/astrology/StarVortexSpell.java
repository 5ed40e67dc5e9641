/*
 * A spell that gives the caster and living allies around it Starbound Might and Resistance II. Its
 * defaults are 30 soul cost, a 40-tick cast and a 300-tick cooldown. It accepts the Duration and
 * Radius enchantments. Their levels arrive through SpellStat, lengthen the effects and widen the
 * ally search, and the same radius also scales the particle spread.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobUtil;
import com.example.goetyastrology.ModEffects;
import com.example.goetyastrology.ModParticles;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Starlight blessing: the caster and every living ally in radius gain
 * {@link ModEffects#STARBOUND_MIGHT} and Resistance II for the spell's duration.
 */
public class StarVortexSpell extends AstrologySpell {
    private static final double BASE_RADIUS = 10.0;
    /**
     * Thirty seconds at 20 ticks per second.
     */
    private static final int BASE_DURATION = 600;
    /** Extra ticks per point of Duration (six seconds each). */
    private static final int DURATION_PER_LEVEL = 120;
    /** Resistance II. */
    private static final int RESISTANCE_AMPLIFIER = 1;

    @Override
    public int defaultSoulCost() {
        return 30;
    }

    @Override
    public int defaultCastDuration() {
        return 40;
    }

    @Override
    public int defaultSpellCooldown() {
        return 300;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.DURATION.get(), ModEnchantments.RADIUS.get());
    }

    @Override
    public void SpellResult(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat stat) {
        // With Duration level 2, the effects last 600 + 2 * 120 = 840 ticks.
        int duration = BASE_DURATION + stat.getDuration() * DURATION_PER_LEVEL;
        // With Radius level 2, the search radius is 12.
        double radius = BASE_RADIUS + stat.getRadius();
        // The caster is blessed directly and left out of the filter below, so it receives the
        // effects once.
        bless(caster, duration);
        // Allies are searched in a box built from the caster's bounding box and the radius, not a
        // sphere.
        for (LivingEntity ally : level.m_6443_(LivingEntity.class,
                caster.m_20191_().m_82400_(radius),
                entity -> entity.m_6084_() && entity != caster && MobUtil.areAllies(caster, entity))) {
            bless(ally, duration);
        }
        // The particle spread grows with the radius: at radius 12, it spreads 4.8 horizontally.
        level.m_8767_(ModParticles.STARLIGHT_GLIMMER.get(), caster.m_20185_(), caster.m_20186_() + 1.0,
                caster.m_20189_(), 60, radius * 0.4, 0.8, radius * 0.4, 0.02);
        this.playSound(level, caster, ModSounds.CAST_SPELL.get());
    }

    private static void bless(LivingEntity entity, int duration) {
        // Amplifier 0 is level I. The flags make the effect non-ambient and visible.
        entity.m_7292_(new MobEffectInstance(ModEffects.STARBOUND_MIGHT.get(), duration, 0, false, true));
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, duration, RESISTANCE_AMPLIFIER, false, true));
    }
}
