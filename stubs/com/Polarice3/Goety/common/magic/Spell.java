// Replacement for Goety's Spell (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.init.ModAttributes;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * A spell cast from a focus: soul cost, cast time and cooldown come from the defaults each spell
 * overrides; the wand checks {@link #conditionsMet} and then runs {@link #SpellResult}.
 */
public abstract class Spell implements ISpell {

    public int defaultSoulCost() {
        return 0;
    }

    public int defaultCastDuration() {
        return 0;
    }

    public int defaultSpellCooldown() {
        return 0;
    }

    /** The default cost, scaled by the casting wand's soul cost modifier and the caster's soul discount. */
    @Override
    public int soulCost(LivingEntity caster, ItemStack staff) {
        double cost = this.defaultSoulCost();
        if (staff != null && staff.m_41720_() instanceof DarkWand wand) {
            cost *= wand.getSoulCostMod();
        }
        double discount = Math.max(0.0D, Math.min(1.0D, ModAttributes.value(caster, ModAttributes.SOUL_DISCOUNT)));
        return (int) Math.round(cost * (1.0D - discount));
    }

    @Override
    public int castDuration(LivingEntity caster, ItemStack staff) {
        return this.defaultCastDuration();
    }

    @Override
    public int spellCooldown(LivingEntity caster) {
        return this.defaultSpellCooldown();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.NONE;
    }

    /** The sound played when the cast starts; none by default. */
    @Nullable
    public SoundEvent CastingSound() {
        return null;
    }

    public List<Enchantment> acceptedEnchantments() {
        return List.of();
    }

    public boolean conditionsMet(ServerLevel level, LivingEntity caster) {
        return true;
    }

    @Override
    public boolean conditionsMet(ServerLevel level, LivingEntity caster, SpellStat stat) {
        return this.conditionsMet(level, caster);
    }

    @Override
    public abstract void SpellResult(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat stat);

    /**
     * Whether {@code staff} may cast this spell: spells of no school work from any wand, the others
     * only from a wand of their school.
     */
    public boolean rightStaff(ItemStack staff) {
        SpellType type = this.getSpellType();
        if (type == SpellType.NONE) {
            return true;
        }
        if (staff == null || !(staff.m_41720_() instanceof DarkWand wand)) {
            return false;
        }
        return wand.getSpellType() == type || wand.getSpellTypes().contains(type);
    }

    public boolean isShifting(LivingEntity caster) {
        return caster.m_6144_();
    }

    public void playSound(ServerLevel level, LivingEntity caster, SoundEvent sound) {
        level.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), sound, caster.m_5720_(), 1.0F, 1.0F);
    }
}
