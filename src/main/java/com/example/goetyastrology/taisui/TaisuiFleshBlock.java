package com.example.goetyastrology.taisui;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The Taisui flesh block, which now and then gives off particles above it.
 */
public class TaisuiFleshBlock extends Block {

    public TaisuiFleshBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Spawns a particle above the block on about one tick in eight. */
    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // random.m_188503_(8) is 0 on about one call in eight.
        if (random.m_188503_(8) == 0) {
            level.m_7106_(ParticleTypes.f_123811_,
                    pos.m_123341_() + random.m_188500_(), pos.m_123342_() + 1.0,
                    pos.m_123343_() + random.m_188500_(), 0.45, 0.1, 0.15);
        }
    }
}
