package com.example.goetyastrology.astrology;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

/**
 * Reads the caster's Starcalling attributes.
 */
public final class AstrologyStats {
    private AstrologyStats() {}

    /** The caster's Starcalling potency attribute. */
    public static double potency(LivingEntity caster) {
        return value(caster, ModAttributes.STARCALLING_POTENCY.get());
    }

    /**
     * The caster's soul cost with their Starcalling discount attribute applied - flat percentage
     * off, never free (a floor of 1 keeps every cast costing something).
     */
    public static int discountedSoulCost(LivingEntity caster, int baseCost) {
        // Capped at 100 so the multiplier never goes negative; a cost of 40 with 25% off rounds to
        // 30.
        double discount = Math.min(100, value(caster, ModAttributes.STARCALLING_DISCOUNT.get()));
        if (discount <= 0 || baseCost <= 0) {
            return baseCost;
        }
        // Rounding to nearest, then the floor of 1: a cost of 3 at 90% off rounds to 0 and is
        // raised to 1.
        return Math.max(1, (int) Math.round(baseCost * (1.0 - discount / 100.0)));
    }

    /**
     * Multiplier applied to a spell's base cast ticks. Capped at a 90% reduction.
     */
    public static double castSpeedMultiplier(LivingEntity caster) {
        // A 30% attribute gives 0.7; values at or below zero leave the duration unchanged, so no
        // negative attribute lengthens casts.
        double pct = Math.min(90, value(caster, ModAttributes.STARCALLING_CAST_SPEED.get()));
        return pct <= 0 ? 1.0 : 1.0 - (pct / 100.0);
    }

    /** Multiplier applied to a spell's base cooldown. Same 90% cap. */
    public static double cooldownMultiplier(LivingEntity caster) {
        double pct = Math.min(90, value(caster, ModAttributes.STARCALLING_COOLDOWN.get()));
        return pct <= 0 ? 1.0 : 1.0 - (pct / 100.0);
    }

    private static double value(LivingEntity caster, net.minecraft.world.entity.ai.attributes.Attribute attribute) {
        AttributeInstance instance = caster.m_21051_(attribute);
        // A caster without this attribute counts as 0, which every caller treats as no change.
        return instance != null ? instance.m_22135_() : 0;
    }
}
