// Stand-in for Minecraft's EnchantmentHelper (host): reads enchantment levels from a stack's "Enchantments" NBT.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    /** getEnchantments: each enchantment on the stack with its level. */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        // Books are read from this list too, whereas Minecraft reads their stored enchantments.
        ListTag list = stack.m_41785_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            ResourceLocation id = ResourceLocation.m_135820_(entry.m_128461_("id"));
            Enchantment enchantment = id == null ? null : ForgeRegistries.ENCHANTMENTS.getValue(id);
            if (enchantment != null) {
                // Duplicates keep the highest level, unclamped; Minecraft keeps the last, clamped
                // to 0–255.
                map.merge(enchantment, entry.m_128451_("lvl"), Math::max);
            }
        }
        return map;
    }

    /** getItemEnchantmentLevel */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        return stack.m_41619_() ? 0 : m_44831_(stack).getOrDefault(enchantment, 0);
    }

    /** getDamageBonus: summed over the stack's enchantments. */
    public static float m_44833_(ItemStack stack, MobType type) {
        float bonus = 0.0F;
        for (Map.Entry<Enchantment, Integer> e : m_44831_(stack).entrySet()) {
            bonus += e.getKey().m_7335_(e.getValue(), type);
        }
        return bonus;
    }
}
