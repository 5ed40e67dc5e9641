// Replacement for Goety's RitualChecker (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.ritual;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Scans {@code range} blocks horizontally and {@code height} blocks vertically around a ritual's
 * centre: {@link #checkBlocks} wants a correct block; {@link #hasBlocks} counts correct blocks that
 * also match a further test.
 */
public class RitualChecker {
    protected final Level level;
    protected final BlockPos pos;
    protected final Predicate<BlockState> predicate;
    protected final int range;
    protected final int height;

    public RitualChecker(Level level, BlockPos pos, Predicate<BlockState> predicate, int range, int height) {
        this.level = level;
        this.pos = pos;
        this.predicate = predicate;
        this.range = range;
        this.height = height;
    }

    public boolean isCorrectBlock(BlockState state, BlockPos blockPos) {
        return this.predicate.test(state);
    }

    public boolean checkBlocks() {
        return this.countBlocks(state -> true) > 0;
    }

    public boolean hasBlocks(Predicate<BlockState> test, int amount) {
        return this.countBlocks(test) >= amount;
    }

    private int countBlocks(Predicate<BlockState> test) {
        int found = 0;
        for (int dy = -this.height; dy <= this.height; dy++) {
            for (int dx = -this.range; dx <= this.range; dx++) {
                for (int dz = -this.range; dz <= this.range; dz++) {
                    BlockPos blockPos = this.pos.m_7918_(dx, dy, dz);
                    BlockState state = this.level.m_8055_(blockPos);
                    if (!state.m_60795_() && test.test(state) && this.isCorrectBlock(state, blockPos)) {
                        found++;
                    }
                }
            }
        }
        return found;
    }
}
