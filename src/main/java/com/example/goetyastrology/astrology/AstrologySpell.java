package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Base for the Starcalling spells. The caster's Starcalling attributes scale damage (via
 * {@link #scaledDamage}), soul cost, cast time and cooldown.
 */
public abstract class AstrologySpell extends Spell {

    /** Reduced by the caster's Starcalling discount attribute. */
    @Override
    public int soulCost(LivingEntity caster, ItemStack stack) {
        // The discount is applied to the cost the parent already computed, so any parent-side
        // reductions come first.
        return AstrologyStats.discountedSoulCost(caster, super.soulCost(caster, stack));
    }

    /** Shortened by the caster's Starcalling cast speed attribute. */
    @Override
    public int castDuration(LivingEntity caster, ItemStack stack) {
        // Truncation rounds down; with the 90% cap a 40-tick cast becomes at least 4 ticks, and
        // the max keeps it from going negative.
        return Math.max(0, (int) (super.castDuration(caster, stack)
                * AstrologyStats.castSpeedMultiplier(caster)));
    }

    /** Shortened by the caster's Starcalling cooldown attribute. */
    @Override
    public int spellCooldown(LivingEntity caster) {
        // Same truncation and floor as the cast duration; a 400-tick cooldown at the full 90%
        // reduction becomes 40.
        return Math.max(0, (int) (super.spellCooldown(caster)
                * AstrologyStats.cooldownMultiplier(caster)));
    }

    /** All Astrology spells share the {@code STARCALLING} type. */
    @Override
    public SpellType getSpellType() {
        return ModSpellTypes.STARCALLING;
    }

    /** A single-type list holding just {@code STARCALLING}. */
    public List<SpellType> getSpellTypes() {
        return java.util.List.of(ModSpellTypes.STARCALLING);
    }

    /** Also requires the right staff; see {@link AstrologyWandGate}. */
    @Override
    public boolean conditionsMet(ServerLevel level, LivingEntity caster, SpellStat stat) {
        // The parent conditions run first, so the staff refusal message only shows when everything
        // else already passes.
        return super.conditionsMet(level, caster, stat) && AstrologyWandGate.allows(this, caster);
    }

    /** Accepts Potency. */
    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.POTENCY.get());
    }

    /**
     * {@code base} plus the spell's per-level potency scaling, boosted by the Starcalling Potency
     * attribute ({@code perPotency} is how much each enchantment level / attribute point adds).
     */
    protected static float scaledDamage(LivingEntity caster, SpellStat stat, float base, float perPotency) {
        // Enchantment levels and attribute points add the same amount each; base 5, perPotency 2,
        // Potency 3 and attribute 1 gives 13.
        return base + perPotency * stat.getPotency() + perPotency * (float) AstrologyStats.potency(caster);
    }

    /** Uniform jitter in {@code [-spread, spread]}, for random star scatter. */
    protected static double jitter(ServerLevel level, double spread) {
        // A random double in [0, 1) maps to [-1, 1), so the result never quite reaches +spread.
        return (level.f_46441_.m_188500_() * 2.0 - 1.0) * spread;
    }
}
