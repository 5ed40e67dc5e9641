/*
 * Item that stores one integer under AMOUNT_KEY and shows it in its tooltip. Make stacks with
 * of(amount); amount(stack) reads the value back.
 */
package com.example.goetyastrology;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class LichSoulCrystalItem extends Item {

    public static final String AMOUNT_KEY = "LichSoulCap";

    public LichSoulCrystalItem() {
        super(new Properties().m_41487_(1).m_41486_());
    }

    /**
     * Writes the value into the stack's tag at creation; no range is checked, so zero or negative
     * amounts are kept as given.
     */
    public static ItemStack of(int amount) {
        ItemStack stack = new ItemStack(ModItems.LICH_SOUL_CRYSTAL.get());
        stack.m_41784_().m_128405_(AMOUNT_KEY, amount);
        return stack;
    }

    public static int amount(ItemStack stack) {
        // Stacks without a tag read as 0, and so does a tag without the key.
        return stack.m_41782_() ? stack.m_41783_().m_128451_(AMOUNT_KEY) : 0;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Returns true for every stack, whatever it holds.
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237110_("item.goetyastrology.lich_soul_crystal.desc",
                amount(stack)).m_130940_(ChatFormatting.LIGHT_PURPLE));
    }
}
