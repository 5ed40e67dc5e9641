// Replacement for Goety's ModEnchantments (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.enchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The focus enchantments whose levels make up a cast's SpellStat. */
public final class ModEnchantments {
    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "goety");

    public static final RegistryObject<Enchantment> POTENCY = focus("potency", 5);
    public static final RegistryObject<Enchantment> DURATION = focus("duration", 3);
    public static final RegistryObject<Enchantment> RADIUS = focus("radius", 3);
    public static final RegistryObject<Enchantment> RANGE = focus("range", 5);
    public static final RegistryObject<Enchantment> BURNING = focus("burning", 3);
    public static final RegistryObject<Enchantment> VELOCITY = focus("velocity", 3);
    public static final RegistryObject<Enchantment> ROYALTY = focus("royalty", 1);

    private ModEnchantments() {
    }

    private static RegistryObject<Enchantment> focus(String name, int maxLevel) {
        return ENCHANTMENTS.register(name, () -> new FocusEnchantment(maxLevel));
    }

    /** An enchantment for foci, up to its maximum level. */
    public static class FocusEnchantment extends Enchantment {
        private final int maxLevel;

        public FocusEnchantment(int maxLevel) {
            super(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
            this.maxLevel = maxLevel;
        }

        @Override
        public int m_6586_() {
            return this.maxLevel;
        }
    }
}
