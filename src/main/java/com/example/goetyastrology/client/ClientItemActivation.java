/*
 * Client-only static helper that hands an ItemStack to m_109113_ on the game's f_91063_ renderer,
 * skipping stacks for which m_41619_ is true.
 */
package com.example.goetyastrology.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ClientItemActivation {
    private ClientItemActivation() {}

    public static void show(ItemStack stack) {
        if (!stack.m_41619_())
            Minecraft.m_91087_().f_91063_.m_109113_(stack);
    }
}
