// Replacement for Goety's BlockFinder (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class BlockFinder {
    private BlockFinder() {
    }

    /**
     * A free spot (two open blocks) within two blocks of {@code pos} for a summon to appear in;
     * {@code pos} itself when ten random tries find none.
     */
    public static BlockPos SummonRadius(BlockPos pos, Entity summon, Level level) {
        for (int i = 0; i < 10; i++) {
            BlockPos spot = pos.m_7918_(level.f_46441_.m_188503_(5) - 2, 0, level.f_46441_.m_188503_(5) - 2);
            if (!MobUtil.isSolid(level, spot) && !MobUtil.isSolid(level, spot.m_7494_())) {
                return spot;
            }
        }
        return pos;
    }
}
