package com.example.goetyastrology;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * "Is there open sky above this block?"
 *
 * <p>Only in a dimension with sky light and no ceiling. Walks the column from
 * just above the target up to the {@link Heightmap.Types#MOTION_BLOCKING} top;
 * the column is open if every block on the way is air, holds a fluid, or lets
 * sky light through.
 */
public final class OpenSky {
    private OpenSky() {}

    /** True if the sky is open above {@code pos}. */
    public static boolean above(Level level, BlockPos pos) {
        // Returns false with no sky light or with a ceiling, so the Nether and the End never count
        // as open.
        if (!level.m_6042_().f_223549_() || level.m_6042_().f_63856_()) return false;
        int topY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_());
        // The walk starts one block above pos. The target block itself is never tested.
        BlockPos.MutableBlockPos cursor = pos.m_122032_().m_122173_(Direction.UP);
        // The heightmap top is exclusive. If pos is already at or above it, the loop runs zero
        // times and the result is true.
        while (cursor.m_123342_() < topY) {
            if (!passes(level, cursor)) return false;
            cursor.m_122173_(Direction.UP);
        }
        return true;
    }

    private static boolean passes(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Air, any fluid, or a block that lets sky light through all let the column stay open.
        return state.m_60795_()
                || !state.m_60819_().m_76178_()
                || state.m_60631_(level, pos);
    }
}
