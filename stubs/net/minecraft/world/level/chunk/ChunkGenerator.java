// Stand-in for Minecraft's ChunkGenerator (host): answers column heights for structure placement.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public abstract class ChunkGenerator {
    public abstract int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState);

    public int m_223221_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        // The game subtracts one from the base height here.
        return m_214096_(x, z, type, level, randomState);
    }

    public static ChunkGenerator flat(int surface) {
        return new ChunkGenerator() {
            @Override
            public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
                return surface;
            }
        };
    }
}
