// Stand-in for Minecraft's CarpetBlock (host): a one-pixel-high block that needs something below it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CarpetBlock extends Block {
    protected static final VoxelShape f_152912_ = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);

    public CarpetBlock(Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_152912_;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return !level.m_8055_(pos.m_7495_()).m_60795_();
    }
}
