package com.example.goetyastrology;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A flower that withers in daylight: a random tick during the day destroys it.
 *
 * <p>Using an empty bottle on it at night may draw moonflower nectar, with a
 * chance set by the moon phase (see {@link MoonPhases}); never at the new moon.
 * A success takes the bottle, gives a nectar bottle and destroys the flower.
 * A miss leaves both the bottle and the flower.
 */
public class Moonflower extends FlowerBlock {

    public Moonflower(MobEffect stewEffect, int stewDuration, BlockBehaviour.Properties properties) {
        super(stewEffect, stewDuration, properties);
    }

    @Override
    public void m_213898_(BlockState blockState, ServerLevel serverLevel, BlockPos blockPos, RandomSource randomSource) {
        // On a daytime random tick the flower is destroyed without drops, so it only lasts while
        // it is night.
        if (serverLevel.m_46461_()) {
            serverLevel.m_46961_(blockPos, false);
        } else {
            // At night it falls back to the normal flower tick.
            super.m_213898_(blockState, serverLevel, blockPos, randomSource);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState blockState, Level level, BlockPos blockPos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        ItemStack heldItem = player.m_21120_(hand);
        // Only an empty glass bottle at night starts gathering. Anything else goes to the normal
        // flower interaction.
        if (heldItem.m_150930_(Items.f_42590_) && level.m_46462_()) {
            // The roll, item changes and block removal happen only on the server. The client just
            // returns the matching result.
            if (!level.f_46443_) {
                float chance = MoonPhases.moonflowerChance(level);
                // The chance > 0 check makes the new moon always miss, even if the random draw
                // returns exactly 0.
                boolean gathered = chance > 0.0F && level.m_213780_().m_188501_() < chance;

                if (!gathered) {
                    level.m_5594_(null, blockPos, SoundEvents.f_11990_, SoundSource.BLOCKS, 1.0F, 1.2F);
                    // On a miss the sound plays and the bottle and flower stay, but the use is
                    // still consumed so nothing else handles the click.
                    return InteractionResult.CONSUME;
                }

                // Creative players keep their bottle.
                if (!player.m_7500_()) {
                    heldItem.m_41774_(1);
                }
                ItemStack nectar = new ItemStack(ModItems.MOONFLOWER_NECTAR_BOTTLE.get());
                // If the inventory is full, the nectar is dropped in the world rather than lost.
                if (!player.m_36356_(nectar)) {
                    player.m_36176_(nectar, false);
                }
                level.m_5594_(null, blockPos, SoundEvents.f_11770_, SoundSource.BLOCKS, 1.0F, 1.0F);
                // The flower is destroyed without drops after a successful gather.
                level.m_46961_(blockPos, false);
            }
            // Returns success on the client and consume on the server.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return super.m_6227_(blockState, level, blockPos, player, hand, hitResult);
    }
}
