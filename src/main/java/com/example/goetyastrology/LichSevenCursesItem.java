package com.example.goetyastrology;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The lich amulet. Wearing it in an armor slot or the off-hand turns on the whole mechanical
 * curse system in {@link LichCurses} (see {@code LichCurses.isLich}); it also carries the lore tooltip.
 */
public class LichSevenCursesItem extends Item {
    public LichSevenCursesItem() {
        // Stack size 1, so each amulet takes up one whole slot.
        super(new Item.Properties().m_41487_(1).m_41486_());
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Always reports a foil glint, whatever the stack's enchantments.
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("item.goetyastrology.lich_seven_curses.desc")
                .m_130940_(ChatFormatting.DARK_PURPLE));
        // One tooltip line per curse, with keys curse1 to curse7; the language file needs all
        // seven keys.
        for (int i = 1; i <= 7; i++) {
            tooltip.add(Component.m_237115_("item.goetyastrology.lich_seven_curses.curse" + i)
                    .m_130940_(ChatFormatting.GRAY));
        }
        tooltip.add(Component.m_237115_("item.goetyastrology.lich_seven_curses.flavor")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }
}
