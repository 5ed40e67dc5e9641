// Stand-in for Minecraft's ChunkSource (host): gives the level's loaded chunks.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public class ChunkSource {
    private final Level level;

    public ChunkSource(Level level) {
        this.level = level;
    }

    public LevelChunk m_7131_(int chunkX, int chunkZ) {
        return level.getChunkIfPresent(chunkX, chunkZ);
    }
}
