package com.example.goetyastrology.taisui;

import com.example.goetyastrology.ModBlocks;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Material definition for the Taisui-hide armour, repaired with Taisui flesh.
 */
public class TaisuiArmorMaterial implements ArmorMaterial {

    public static final TaisuiArmorMaterial INSTANCE = new TaisuiArmorMaterial();

    /** Durability multiplier per armour type, by ordinal. */
    private static final int[] DURABILITY_MULTIPLIER = {11, 16, 15, 13};

    private TaisuiArmorMaterial() {}

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // Indexed by ordinal, so the array order must match ArmorItem.Type's declared order; e.g.
        // an ordinal-0 piece gets 11 * 40 = 440 durability.
        return DURABILITY_MULTIPLIER[type.ordinal()] * 40;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        // Only the chestplate gives base defense (1); the full set's armour comes mostly from the
        // flat bonus in TaisuiEvents.
        return type == ArmorItem.Type.CHESTPLATE ? 1 : 0;
    }

    @Override
    public int m_6646_() {
        return 12;
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11678_;
    }

    @Override
    public Ingredient m_6230_() {
        // The supplier is read on every call, so the flesh item only has to be registered by the
        // time a repair is checked.
        return Ingredient.m_43929_(ModBlocks.TAISUI_FLESH_ITEM.get());
    }

    @Override
    public String m_6082_() {
        return "goetyastrology:taisui";
    }

    @Override
    public float m_6651_() {
        return 0.0F;
    }

    @Override
    public float m_6649_() {
        return 0.0F;
    }
}
