// Replacement for Goety's DarkWand (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.EverChargeSpell;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.utils.SEHelper;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

/**
 * A wand holding a focus (stack tag "Focus"). Held in use it charges for the spell's cast duration,
 * then checks conditions, pays the soul cost through SEHelper, runs the result and starts the
 * cooldown. An EverChargeSpell pulses every Cooldown() ticks after its cast-up (paying each pulse,
 * at most shotsNumber()); its cooldown starts when the charge ends.
 */
public class DarkWand extends Item {
    public static final int USE_DURATION = 72000;

    private final double spellPower;
    private final double soulCostMod;
    private final SpellType spellType;

    public DarkWand(Item.Properties properties, double spellPower, double soulCostMod, SpellType spellType) {
        super(properties);
        this.spellPower = spellPower;
        this.soulCostMod = soulCostMod;
        this.spellType = spellType;
    }

    public static Item.Properties wandProperties() {
        return new Item.Properties().m_41487_(1);
    }

    public SpellType getSpellType() {
        return this.spellType;
    }

    public List<SpellType> getSpellTypes() {
        return List.of(this.spellType);
    }

    public double getSoulCostMod() {
        return this.soulCostMod;
    }

    public static ItemStack getFocus(ItemStack wand) {
        CompoundTag tag = wand.m_41783_();
        return tag != null && tag.m_128441_("Focus") ? ItemStack.m_41712_(tag.m_128469_("Focus")) : ItemStack.f_41583_;
    }

    public static void setFocus(ItemStack wand, ItemStack focus) {
        wand.m_41784_().m_128365_("Focus", focus.m_41739_(new CompoundTag()));
    }

    public static Spell getSpell(ItemStack wand) {
        return getFocus(wand).m_41720_() instanceof MagicFocus focus ? focus.getSpell() : null;
    }

    /** The focus's enchantment levels; potency adds the caster's spell potency, times the wand's power. */
    public static SpellStat spellStat(LivingEntity caster, ItemStack wand) {
        ItemStack focus = getFocus(wand);
        double power = wand.m_41720_() instanceof DarkWand dark ? dark.spellPower : 1.0D;
        int potency = (int) Math.round((level(ModEnchantments.POTENCY.get(), focus)
                + (int) ModAttributes.value(caster, ModAttributes.SPELL_POTENCY)) * power);
        return new SpellStat(potency, level(ModEnchantments.DURATION.get(), focus),
                level(ModEnchantments.RANGE.get(), focus), level(ModEnchantments.RADIUS.get(), focus),
                level(ModEnchantments.BURNING.get(), focus), level(ModEnchantments.VELOCITY.get(), focus));
    }

    private static int level(Enchantment enchantment, ItemStack focus) {
        return focus.m_41619_() ? 0 : EnchantmentHelper.m_44843_(enchantment, focus);
    }

    /** use: casts at once when the spell has no cast time, otherwise starts charging. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        Spell spell = getSpell(stack);
        if (spell == null || SEHelper.onSpellCooldown(player, spell)) {
            if (spell != null && !level.f_46443_) {
                player.m_5661_(Component.m_237115_("info.goety.spell.cooldown"), true);
            }
            return InteractionResultHolder.m_19100_(stack);
        }
        if (!(spell instanceof EverChargeSpell) && spell.castDuration(player, stack) <= 0) {
            if (level instanceof ServerLevel serverLevel) {
                cast(serverLevel, player, stack, spell, true);
            }
            return InteractionResultHolder.m_19090_(stack);
        }
        if (spell.CastingSound() != null && level instanceof ServerLevel serverLevel) {
            spell.playSound(serverLevel, player, spell.CastingSound());
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    /** getUseDuration */
    @Override
    public int m_8105_(ItemStack stack) {
        return getSpell(stack) != null ? USE_DURATION : 0;
    }

    /** onUseTick: {@code remaining} counts down from USE_DURATION. */
    @Override
    public void m_5929_(Level level, LivingEntity caster, ItemStack stack, int remaining) {
        Spell spell = getSpell(stack);
        if (spell == null || !(level instanceof ServerLevel serverLevel)) {
            return;
        }
        int charged = USE_DURATION - remaining + 1;
        int castTime = spell.castDuration(caster, stack);
        if (spell instanceof EverChargeSpell everCharge) {
            int sinceCastUp = charged - castTime;
            int interval = Math.max(1, everCharge.Cooldown());
            if (sinceCastUp >= 0 && sinceCastUp % interval == 0) {
                int pulse = sinceCastUp / interval;
                boolean fired = pulse < everCharge.shotsNumber() && cast(serverLevel, caster, stack, spell, false);
                if (!fired || pulse + 1 >= everCharge.shotsNumber()) {
                    caster.m_5810_();
                    if (fired || pulse > 0) {
                        SEHelper.addSpellCooldown(caster, spell, spell.spellCooldown(caster));
                    }
                }
            }
        } else if (charged >= castTime) {
            caster.m_5810_();
            cast(serverLevel, caster, stack, spell, true);
        }
    }

    /** releaseUsing: letting go of an EverCharge spell after its cast-up starts its cooldown. */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity caster, int remaining) {
        Spell spell = getSpell(stack);
        if (spell instanceof EverChargeSpell && !level.f_46443_
                && USE_DURATION - remaining >= spell.castDuration(caster, stack)) {
            SEHelper.addSpellCooldown(caster, spell, spell.spellCooldown(caster));
        }
    }

    /** One cast: conditions, soul cost, result, then (if asked) the cooldown. Returns whether it went off. */
    public static boolean cast(ServerLevel level, LivingEntity caster, ItemStack wand, Spell spell, boolean cooldown) {
        SpellStat stat = spellStat(caster, wand);
        if (!spell.conditionsMet(level, caster, stat)) {
            return false;
        }
        if (!SEHelper.payCost(caster, spell.soulCost(caster, wand))) {
            if (caster instanceof Player player) {
                player.m_5661_(Component.m_237115_("info.goety.spell.lack_soul"), true);
            }
            return false;
        }
        spell.SpellResult(level, caster, wand, stat);
        if (cooldown) {
            SEHelper.addSpellCooldown(caster, spell, spell.spellCooldown(caster));
        }
        return true;
    }
}
