// Stand-in for Minecraft's LevelChunkSection (host): 16x16x16 block states (null = air).
package net.minecraft.world.level.chunk;

import java.util.function.Predicate;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private final BlockState[] states = new BlockState[4096];
    private int nonAir;

    private static int index(int x, int y, int z) {
        return (y << 8) | (z << 4) | x;
    }

    public BlockState m_62982_(int x, int y, int z) {
        BlockState state = states[index(x, y, z)];
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    public BlockState m_62986_(int x, int y, int z, BlockState state) {
        int i = index(x, y, z);
        BlockState old = states[i];
        // Any air state, cave air included, is stored as null and read back as plain air;
        // Minecraft keeps the exact state.
        BlockState stored = state == null || state.m_60795_() ? null : state;
        if (old == null && stored != null) {
            nonAir++;
        } else if (old != null && stored == null) {
            nonAir--;
        }
        states[i] = stored;
        return old == null ? Blocks.f_50016_.m_49966_() : old;
    }

    public boolean m_188008_() {
        return nonAir == 0;
    }

    public boolean m_63002_(Predicate<BlockState> predicate) {
        if (nonAir < 4096 && predicate.test(Blocks.f_50016_.m_49966_())) {
            return true;
        }
        for (BlockState state : states) {
            if (state != null && predicate.test(state)) {
                return true;
            }
        }
        return false;
    }
}
