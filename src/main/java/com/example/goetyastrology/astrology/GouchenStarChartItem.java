/*
 * Implements a single-stack item that on use gives its user Gouchen Bond and each foe within 8
 * blocks Gouchen Adrift, both for 30 seconds, then puts the item on a one-minute cooldown.
 */
package com.example.goetyastrology.astrology;

import com.example.goetyastrology.ModEffects;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Gouchen star chart: binds the user under Gouchen (Gouchen Bond) and sets the foes around it
 * adrift (Gouchen Adrift), then rests for a while.
 */
public class GouchenStarChartItem extends Item {
    /**
     * At 20 ticks per second this is 600 ticks, 30 seconds.
     */
    private static final int DURATION = 20 * 30;
    private static final double RADIUS = 8.0;
    /**
     * 1200 ticks, 60 seconds.
     */
    private static final int COOLDOWN = 20 * 60;

    public GouchenStarChartItem() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Effects are applied on the server only; the client just returns the stack.
        if (!level.f_46443_) {
            player.m_7292_(new MobEffectInstance(ModEffects.GOUCHEN_BOND.get(), DURATION, 0));
            for (LivingEntity foe : level.m_6443_(LivingEntity.class, player.m_20191_().m_82400_(RADIUS),
                    e -> AstrologyTargets.isFoe(player, e))) {
                foe.m_7292_(new MobEffectInstance(ModEffects.GOUCHEN_ADRIFT.get(), DURATION, 0));
            }
        }
        // The cooldown is set on both sides, so the client shows it at once without waiting for
        // the server.
        player.m_36335_().m_41524_(this, COOLDOWN);
        return InteractionResultHolder.m_19090_(stack);
    }
}
