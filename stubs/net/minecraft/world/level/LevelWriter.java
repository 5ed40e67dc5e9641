// Stand-in for Minecraft's LevelWriter (host): block and entity writes.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelWriter {
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    boolean m_7471_(BlockPos pos, boolean isMoving);

    default boolean m_46961_(BlockPos pos, boolean dropBlock) {
        return m_7740_(pos, dropBlock, null, 512);
    }

    boolean m_7740_(BlockPos pos, boolean dropBlock, Entity breaker, int recursionLeft);

    boolean m_7967_(Entity entity);
}
