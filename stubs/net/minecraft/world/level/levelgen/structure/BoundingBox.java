// Stand-in for Minecraft's BoundingBox (host): an inclusive integer box.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Vec3i;

public class BoundingBox {
    private final int minX;
    private final int minY;
    private final int minZ;
    private final int maxX;
    private final int maxY;
    private final int maxZ;

    /**
     * Inverted corners are swapped silently here; Minecraft swaps them too but logs an error.
     */
    public BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = Math.min(minX, maxX);
        this.minY = Math.min(minY, maxY);
        this.minZ = Math.min(minZ, maxZ);
        this.maxX = Math.max(minX, maxX);
        this.maxY = Math.max(minY, maxY);
        this.maxZ = Math.max(minZ, maxZ);
    }

    public int m_162395_() {
        return minX;
    }

    public int m_162396_() {
        return minY;
    }

    public int m_162398_() {
        return minZ;
    }

    public int m_162399_() {
        return maxX;
    }

    public int m_162400_() {
        return maxY;
    }

    public int m_162401_() {
        return maxZ;
    }

    public boolean m_71051_(Vec3i v) {
        return v.m_123341_() >= minX && v.m_123341_() <= maxX && v.m_123342_() >= minY && v.m_123342_() <= maxY
                && v.m_123343_() >= minZ && v.m_123343_() <= maxZ;
    }

    public int[] toArray() {
        return new int[] {minX, minY, minZ, maxX, maxY, maxZ};
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BoundingBox b && java.util.Arrays.equals(toArray(), b.toArray());
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(toArray());
    }

    @Override
    public String toString() {
        return "BoundingBox" + java.util.Arrays.toString(toArray());
    }
}
