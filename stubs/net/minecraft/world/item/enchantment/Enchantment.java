// Stand-in for Minecraft's Enchantment (host): an enchantment type with its max level and damage bonus.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobType;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Enchantment {
    /**
     * Rarity, category and slots are ignored here; the game keeps them.
     */
    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
    }

    /** getMaxLevel */
    public int m_6586_() {
        return 1;
    }

    /** getDamageBonus against a mob type */
    public float m_7335_(int level, MobType type) {
        return 0.0F;
    }

    /** getDescriptionId */
    public String m_44704_() {
        return "enchantment." + String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(this)).replace(':', '.');
    }

    /** getFullname: the name, plus the level unless the enchantment has only one. */
    public Component m_44700_(int level) {
        MutableComponent name = Component.m_237115_(this.m_44704_());
        if (level != 1 || this.m_6586_() != 1) {
            name.m_7220_(Component.m_237113_(" ")).m_7220_(Component.m_237115_("enchantment.level." + level));
        }
        return name;
    }

    public enum Rarity {
        COMMON,
        UNCOMMON,
        RARE,
        VERY_RARE
    }
}
