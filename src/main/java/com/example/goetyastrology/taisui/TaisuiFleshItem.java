/*
 * Makes one item that either places its block or is consumed, depending on whether the player is
 * sneaking. Use-on-block clicks go to block placement only while sneaking; otherwise they pass, so
 * normal use goes on, and finishing that use adds two effects of equal length. The tooltip adds
 * translated lines with fixed numeric arguments.
 */
package com.example.goetyastrology.taisui;

import com.example.goetyastrology.ModEffects;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

/**
 * Taisui flesh: placeable as a block while sneaking, otherwise eaten, granting the vigor and hide effects.
 */
public class TaisuiFleshItem extends BlockItem {

    /**
     * 300 seconds at 20 ticks per second gives 6000 ticks. Both effects use it, so they start and
     * end together.
     */
    public static final int CHARGE_DURATION = 300 * 20;

    public TaisuiFleshItem(Block block, Properties properties) {
        super(block, properties);
    }

    /**
     * Only sneaking places the flesh as a block; otherwise the click passes on so it can be eaten.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // When the context has no player, the check is skipped and the block is placed. Only a
        // present, non-sneaking player gets PASS.
        if (context.m_43723_() != null && !context.m_43723_().m_36341_()) {
            return InteractionResult.PASS;
        }
        return super.m_6225_(context);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity living) {
        // The parent result is computed first and returned unchanged, so shrinking the stack and
        // any other finishing behaviour stay with the parent.
        ItemStack result = super.m_5922_(stack, level, living);
        // Effects are added only when f_46443_ is false, so they are applied once on the server
        // side and not also to the client's copy of the entity.
        if (!level.f_46443_) {
            // Amplifier 0 is the base level. The flags make the effect non-ambient, with visible
            // particles and an icon.
            living.m_7292_(new MobEffectInstance(ModEffects.TAISUI_VIGOR.get(), CHARGE_DURATION, 0, false, true, true));
            living.m_7292_(new MobEffectInstance(ModEffects.TAISUI_HIDE.get(), CHARGE_DURATION, 0, false, true, true));
        }
        return result;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // The numbers below are fixed format arguments for the translation strings. Nothing in
        // this class derives them from CHARGE_DURATION or from the effects.
        tooltip.add(Component.m_237115_("info.goetyastrology.taisui_flesh.charges").m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237110_("info.goetyastrology.taisui_flesh.vigor",
                60).m_130940_(ChatFormatting.GREEN));
        tooltip.add(Component.m_237110_("info.goetyastrology.taisui_flesh.hide",
                50).m_130940_(ChatFormatting.GREEN));
        tooltip.add(Component.m_237110_("info.goetyastrology.taisui_flesh.window",
                5).m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237110_("info.goetyastrology.taisui_flesh.backlash",
                20, 25).m_130940_(ChatFormatting.DARK_RED));
        tooltip.add(Component.m_237115_("info.goetyastrology.taisui_flesh.stack").m_130940_(ChatFormatting.DARK_RED));
        tooltip.add(Component.m_237115_("info.goetyastrology.taisui_flesh.place").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
