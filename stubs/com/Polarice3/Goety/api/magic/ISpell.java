// Replacement for Goety's ISpell (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.api.magic;

import com.Polarice3.Goety.common.magic.SpellStat;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** What a wand needs from a spell to cast it. */
public interface ISpell {
    int soulCost(LivingEntity caster, ItemStack staff);

    int castDuration(LivingEntity caster, ItemStack staff);

    int spellCooldown(LivingEntity caster);

    SpellType getSpellType();

    boolean conditionsMet(ServerLevel level, LivingEntity caster, SpellStat stat);

    void SpellResult(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat stat);
}
