// Stand-in for Minecraft's BlockPos (host): immutable block coordinates (plus a mutable variant).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

public class BlockPos extends Vec3i {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(Vec3i v) {
        this(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    public static BlockPos m_274446_(Position p) {
        return m_274561_(p.m_7096_(), p.m_7098_(), p.m_7094_());
    }

    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** Packs x (26 bits), z (26 bits) and y (12 bits) into a long. */
    public long m_121878_() {
        return ((long) m_123341_() & 0x3FFFFFFL) << 38 | ((long) m_123343_() & 0x3FFFFFFL) << 12 | ((long) m_123342_() & 0xFFFL);
    }

    public static BlockPos m_122022_(long packed) {
        int x = (int) (packed >> 38);
        int y = (int) (packed << 52 >> 52);
        int z = (int) (packed << 26 >> 38);
        return new BlockPos(x, y, z);
    }

    @Override
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this
                : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    @Override
    public BlockPos m_7494_() {
        return m_7918_(0, 1, 0);
    }

    public BlockPos m_6630_(int n) {
        return m_7918_(0, n, 0);
    }

    @Override
    public BlockPos m_7495_() {
        return m_7918_(0, -1, 0);
    }

    public BlockPos m_121945_(Direction d) {
        return m_7918_(d.m_122429_(), d.m_122430_(), d.m_122431_());
    }

    public BlockPos m_7949_() {
        return this;
    }

    public BlockPos.MutableBlockPos m_122032_() {
        return new MutableBlockPos(m_123341_(), m_123342_(), m_123343_());
    }

    /** Every position in the box, as fresh immutable positions. */
    public static Iterable<BlockPos> m_121976_(int x0, int y0, int z0, int x1, int y1, int z1) {
        // Orders each coordinate pair itself and fills a list of new immutable positions, with x
        // innermost, then z, then y outermost. Minecraft's version expects the minimum corner
        // first. It steps x, then y, then z, and yields one reused mutable position that callers
        // must copy.
        int minX = Math.min(x0, x1), minY = Math.min(y0, y1), minZ = Math.min(z0, z1);
        int maxX = Math.max(x0, x1), maxY = Math.max(y0, y1), maxZ = Math.max(z0, z1);
        List<BlockPos> out = new ArrayList<>();
        for (int y = minY; y <= maxY; y++) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int x = minX; x <= maxX; x++) {
                    out.add(new BlockPos(x, y, z));
                }
            }
        }
        return out;
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            this(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos m_122178_(int x, int y, int z) {
            setCoords(x, y, z);
            return this;
        }

        public MutableBlockPos m_122154_(Vec3i v, int dx, int dy, int dz) {
            return m_122178_(v.m_123341_() + dx, v.m_123342_() + dy, v.m_123343_() + dz);
        }

        public MutableBlockPos m_122173_(Direction d) {
            return m_122178_(m_123341_() + d.m_122429_(), m_123342_() + d.m_122430_(), m_123343_() + d.m_122431_());
        }

        @Override
        public BlockPos m_7918_(int dx, int dy, int dz) {
            return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
        }

        @Override
        public BlockPos m_7949_() {
            return new BlockPos(m_123341_(), m_123342_(), m_123343_());
        }
    }
}
