// Replacement for Goety's CuriosFinder (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.utils;

import java.util.Optional;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

/** Finds an item an entity wears: in its curio slots first, then in its armour slots. */
public final class CuriosFinder {
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    private CuriosFinder() {
    }

    public static boolean hasCurio(LivingEntity entity, Item item) {
        return !findCurio(entity, item).m_41619_();
    }

    /** The worn stack of {@code item}, or the empty stack. */
    public static ItemStack findCurio(LivingEntity entity, Item item) {
        Optional<SlotResult> found = CuriosApi.getCuriosInventory(entity).resolve()
                .flatMap(curios -> curios.findFirstCurio(item));
        if (found.isPresent()) {
            return found.get().stack();
        }
        for (EquipmentSlot slot : ARMOR) {
            ItemStack stack = entity.m_6844_(slot);
            if (stack.m_150930_(item)) {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }
}
