// Stand-in for Minecraft's LevelReader (host): read access to a level (heights, sky, dimension, registries).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    int m_6924_(Heightmap.Types type, int x, int z);

    default BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    int m_7445_();

    boolean m_46805_(BlockPos pos);

    boolean m_5776_();

    DimensionType m_6042_();

    RegistryAccess m_9598_();

    boolean m_45527_(BlockPos pos);
}
