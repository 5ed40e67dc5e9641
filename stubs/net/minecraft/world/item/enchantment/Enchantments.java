// Stand-in for Minecraft's Enchantments (host): the vanilla enchantments the mod names, registered as "minecraft:" ids.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobType;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantments {
    /** ALL_DAMAGE_PROTECTION */
    public static final Enchantment f_44965_ = register("protection", 4);
    /** SMITE: +2.5 damage per level against undead. */
    public static final Enchantment f_44978_ = register("smite", new Simple(5) {
        @Override
        public float m_7335_(int level, MobType type) {
            return type == MobType.f_21641_ ? level * 2.5F : 0.0F;
        }
    });
    /** UNBREAKING */
    public static final Enchantment f_44986_ = register("unbreaking", 3);
    /** MENDING */
    public static final Enchantment f_44963_ = register("mending", 1);

    private static Enchantment register(String name, int maxLevel) {
        return register(name, new Simple(maxLevel));
    }

    private static Enchantment register(String name, Enchantment enchantment) {
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("minecraft", name), enchantment);
        return enchantment;
    }

    private static class Simple extends Enchantment {
        private final int maxLevel;

        Simple(int maxLevel) {
            // Each enchantment here gets COMMON rarity and the BREAKABLE category, whereas
            // Minecraft gives protection the ARMOR category and mending RARE rarity.
            super(Rarity.COMMON, EnchantmentCategory.BREAKABLE, new net.minecraft.world.entity.EquipmentSlot[0]);
            this.maxLevel = maxLevel;
        }

        @Override
        public int m_6586_() {
            return this.maxLevel;
        }
    }
}
