/*
 * Places the telescope block. Its stack size is capped at 1, its name is shown in a brass colour
 * under its own item translation key, and four fixed guidance lines are added to its tooltip.
 */
package com.example.goetyastrology.astrology;

import com.example.goetyastrology.ModBlocks;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public class AstralTelescopeItem extends BlockItem {
    /**
     * This colour is applied to the whole display name built in m_7626_.
     */
    private static final Style BRASS = Style.f_131099_.m_131148_(TextColor.m_131266_(0xc8a24a));

    public AstralTelescopeItem() {
        // The stack size of 1 means every telescope is carried as a single item.
        super(ModBlocks.ASTRAL_TELESCOPE.get(), new Properties().m_41487_(1));
    }

    public Component m_7626_(ItemStack stack) {
        // This relies on m_5524_ below, so the styled name uses the item key rather than the block
        // key.
        return Component.m_237115_(this.m_5524_()).m_130948_(BRASS);
    }

    // Use the item's own description id rather than the block's.
    public String m_5524_() {
        return this.m_41467_();
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip,
                       TooltipFlag flagIn) {
        // The parent tooltip lines are added first, and the four guidance lines always follow in
        // this fixed order.
        super.m_7373_(stack, worldIn, tooltip, flagIn);
        tooltip.add(Component.m_237115_("info.goetyastrology.telescope.use").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("info.goetyastrology.telescope.faint").m_130940_(ChatFormatting.BLUE));
        tooltip.add(Component.m_237115_("info.goetyastrology.telescope.deep").m_130940_(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.m_237115_("info.goetyastrology.telescope.leave").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
