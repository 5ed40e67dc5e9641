// Stand-in for Minecraft's Vec3i (host): an immutable integer vector.
package net.minecraft.core;

public class Vec3i {
    private int x;
    private int y;
    private int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Used by BlockPos.MutableBlockPos only. */
    protected void setCoords(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    public Vec3i m_7494_() {
        return m_7918_(0, 1, 0);
    }

    public Vec3i m_7495_() {
        return m_7918_(0, -1, 0);
    }

    public Vec3i m_7918_(int dx, int dy, int dz) {
        return new Vec3i(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    public double m_123331_(Vec3i other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        // Prints the form [x, y, z], while Minecraft prints the class name with named fields, such
        // as BlockPos{x=1, y=2, z=3}.
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
