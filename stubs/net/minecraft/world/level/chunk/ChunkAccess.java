// Stand-in for Minecraft's ChunkAccess (host): a 16-wide column of 16-high sections.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ChunkAccess implements LevelHeightAccessor {
    protected final ChunkPos chunkPos;
    protected final LevelHeightAccessor heightAccessor;
    protected final LevelChunkSection[] sections;

    protected ChunkAccess(ChunkPos chunkPos, LevelHeightAccessor heightAccessor) {
        this.chunkPos = chunkPos;
        this.heightAccessor = heightAccessor;
        this.sections = new LevelChunkSection[heightAccessor.m_151559_()];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new LevelChunkSection();
        }
    }

    public ChunkPos m_7697_() {
        return chunkPos;
    }

    public LevelChunkSection[] m_7103_() {
        return sections;
    }

    public LevelChunkSection m_183278_(int index) {
        return sections[index];
    }

    @Override
    public int m_141937_() {
        return heightAccessor.m_141937_();
    }

    @Override
    public int m_141928_() {
        return heightAccessor.m_141928_();
    }

    public BlockState m_8055_(BlockPos pos) {
        int index = m_151566_(pos.m_123342_() >> 4);
        if (index < 0 || index >= sections.length) {
            return net.minecraft.world.level.block.Blocks.f_50016_.m_49966_();
        }
        return sections[index].m_62982_(pos.m_123341_() & 15, pos.m_123342_() & 15, pos.m_123343_() & 15);
    }

    /**
     * Only writes the section; Minecraft's setBlockState also updates heightmaps and block
     * entities and runs the blocks' place and remove hooks.
     */
    public void setState(BlockPos pos, BlockState state) {
        int index = m_151566_(pos.m_123342_() >> 4);
        if (index >= 0 && index < sections.length) {
            sections[index].m_62986_(pos.m_123341_() & 15, pos.m_123342_() & 15, pos.m_123343_() & 15, state);
        }
    }
}
