// Replacement for Goety's WandUtil (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.magic.DarkWand;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/** The wand an entity holds and the enchantments on its focus. */
public final class WandUtil {
    private WandUtil() {
    }

    /** The wand in the main hand, else in the off hand, else the empty stack. */
    public static ItemStack findWand(LivingEntity entity) {
        if (entity.m_21205_().m_41720_() instanceof DarkWand) {
            return entity.m_21205_();
        }
        if (entity.m_21206_().m_41720_() instanceof DarkWand) {
            return entity.m_21206_();
        }
        return ItemStack.f_41583_;
    }

    public static ItemStack findFocus(LivingEntity entity) {
        ItemStack wand = findWand(entity);
        return wand.m_41619_() ? ItemStack.f_41583_ : DarkWand.getFocus(wand);
    }

    public static boolean enchantedFocus(LivingEntity entity) {
        ItemStack focus = findFocus(entity);
        return !focus.m_41619_() && focus.m_41793_();
    }

    public static int getLevels(Enchantment enchantment, LivingEntity entity) {
        ItemStack focus = findFocus(entity);
        return focus.m_41619_() ? 0 : EnchantmentHelper.m_44843_(enchantment, focus);
    }

    public static int getPotencyLevel(LivingEntity entity) {
        return getLevels(ModEnchantments.POTENCY.get(), entity);
    }
}
