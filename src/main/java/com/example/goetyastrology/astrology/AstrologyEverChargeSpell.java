package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.EverChargeSpell;
import com.Polarice3.Goety.common.magic.SpellStat;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Base for astrology spells: pins the school to Starcalling, scales soul cost, cast time and
 * cooldown through {@link AstrologyStats}, and requires {@link AstrologyWandGate} to allow the cast.
 */
public abstract class AstrologyEverChargeSpell extends EverChargeSpell {

    /** Soul cost after the caster's astrology discount. */
    @Override
    public int soulCost(LivingEntity entityLiving, ItemStack staff) {
        // The discount applies to the full cost after the parent's own adjustments.
        return AstrologyStats.discountedSoulCost(entityLiving, super.soulCost(entityLiving, staff));
    }

    /** Cast time scaled by the caster's cast-speed multiplier, clamped at 0. */
    @Override
    public int castUp(LivingEntity entityLiving, ItemStack staff) {
        // Example: a 40-tick cast with a 0.75 multiplier becomes 30; the fraction is truncated.
        return Math.max(0, (int) (super.castUp(entityLiving, staff) * AstrologyStats.castSpeedMultiplier(entityLiving)));
    }

    /** Cooldown scaled by the caster's cooldown multiplier, clamped at 0. */
    @Override
    public int spellCooldown(LivingEntity entityLiving) {
        // Truncation rounds the scaled cooldown down toward zero.
        return Math.max(0, (int) (super.spellCooldown(entityLiving) * AstrologyStats.cooldownMultiplier(entityLiving)));
    }

    /** The Starcalling school. */
    @Override
    public SpellType getSpellType() {
        return ModSpellTypes.STARCALLING;
    }

    /** The spell's school list: Starcalling only. */
    public List<SpellType> getSpellTypes() {
        return List.of(ModSpellTypes.STARCALLING);
    }

    /** The usual conditions, plus the astrology wand gate. */
    @Override
    public boolean conditionsMet(ServerLevel level, LivingEntity entityLiving, SpellStat spellStat) {
        // The wand gate is checked only when the parent's conditions already pass.
        return super.conditionsMet(level, entityLiving, spellStat)
                && AstrologyWandGate.allows(this, entityLiving);
    }

    /** Potency and Radius. */
    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.POTENCY.get(), ModEnchantments.RADIUS.get());
    }

    /**
     * Base radius plus the spell stat's radius bonus.
     */
    protected static double pulseRadius(SpellStat stat, double base) {
        // Radius enchantment bonus is added directly to the base, not multiplied.
        return base + stat.getRadius();
    }
}
