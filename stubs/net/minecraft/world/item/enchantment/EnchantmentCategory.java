// Stand-in for Minecraft's EnchantmentCategory (host): which items an enchantment fits (not checked here).
package net.minecraft.world.item.enchantment;

public enum EnchantmentCategory {
    ARMOR,
    WEAPON,
    BREAKABLE
}
