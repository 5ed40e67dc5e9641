// Stand-in for Minecraft's FlowerBlock (host): a small flower on soil.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FlowerBlock extends BushBlock {
    protected static final VoxelShape f_53489_ = Block.m_49796_(5.0, 0.0, 5.0, 11.0, 10.0, 11.0);
    /**
     * Stew effect and duration are ignored here; Minecraft keeps them for suspicious stew.
     */
    public FlowerBlock(MobEffect suspiciousStewEffect, int effectDuration, Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_53489_;
    }
}
