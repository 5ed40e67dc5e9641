package com.example.goetyastrology;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Moon phase dial: using it shows the current moon phase on the action bar. */
public class MoonPhaseDial extends Item {

    public MoonPhaseDial() {
        // The dial does not stack.
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The server reads the phase and sends the line, so it is shown once.
        if (!level.f_46443_) {
            // The true flag puts the line on the action bar instead of in chat.
            player.m_5661_(Component.m_237115_(MoonPhases.phaseTranslationKey(MoonPhases.phase(level))), true);
        }
        // Succeeds on both sides and hands the dial back unchanged.
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }
}
