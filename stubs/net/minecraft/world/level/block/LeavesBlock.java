// Stand-in for Minecraft's LeavesBlock (host): leaves (left out of the *_NO_LEAVES heightmaps; they dim sky light).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class LeavesBlock extends Block {
    public LeavesBlock(Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return false;
    }
}
