// Replacement for Goety's EverChargeSpell (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.magic;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * A spell that keeps firing while the wand is held: after {@link #castUp} ticks of charge it pulses
 * every {@link #Cooldown} ticks, paying its soul cost each pulse, at most {@link #shotsNumber} times;
 * the spell cooldown starts when the charge ends.
 */
public abstract class EverChargeSpell extends Spell {

    public int defaultCastUp() {
        return 0;
    }

    public int castUp(LivingEntity caster, ItemStack staff) {
        return this.defaultCastUp();
    }

    /** Ticks between two pulses. */
    public int Cooldown() {
        return 1;
    }

    /** Most pulses one charge can fire. */
    public int shotsNumber() {
        return 1;
    }

    /** The charge before the first pulse. */
    @Override
    public int castDuration(LivingEntity caster, ItemStack staff) {
        return this.castUp(caster, staff);
    }
}
