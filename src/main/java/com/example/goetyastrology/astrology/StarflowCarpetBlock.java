package com.example.goetyastrology.astrology;

import com.example.goetyastrology.ModEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Carpet that grants a short Star Flow effect to living entities on or in it. */
public class StarflowCarpetBlock extends CarpetBlock {
    private static final int BOOST_TICKS = 10;
    private static final int REFRESH_BELOW = 5;

    public StarflowCarpetBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
        // Both the step and inside callbacks boost, so entities on or within the carpet are
        // covered.
        boost(entity);
        super.m_141947_(level, pos, state, entity);
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        boost(entity);
        super.m_7892_(state, level, pos, entity);
    }

    /** Server side only: reapplies Star Flow once the current effect is about to run out. */
    private static void boost(Entity entity) {
        if (entity.m_9236_().f_46443_ || !(entity instanceof LivingEntity living)) return;
        MobEffectInstance current = living.m_21124_(ModEffects.STAR_FLOW.get());
        // Refreshing only at 5 ticks or less avoids reapplying the effect every tick while keeping
        // the 10-tick effect from lapsing during contact.
        if (current == null || current.m_19557_() <= REFRESH_BELOW) {
            // Ambient, with no particles and no icon.
            living.m_7292_(new MobEffectInstance(ModEffects.STAR_FLOW.get(), BOOST_TICKS, 0, true, false, false));
        }
    }
}
