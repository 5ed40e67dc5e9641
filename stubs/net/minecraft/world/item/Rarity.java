// Stand-in for Minecraft's Rarity (host): item rarity.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
