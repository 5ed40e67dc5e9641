// Stand-in for Minecraft's AABB (host): an immutable axis-aligned box.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class AABB {
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
    }

    public AABB m_82400_(double d) {
        return m_82377_(d, d, d);
    }

    public AABB m_82377_(double x, double y, double z) {
        return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    public AABB m_82369_(Vec3 v) {
        double minX = f_82288_, minY = f_82289_, minZ = f_82290_, maxX = f_82291_, maxY = f_82292_, maxZ = f_82293_;
        if (v.f_82479_ < 0) minX += v.f_82479_; else maxX += v.f_82479_;
        if (v.f_82480_ < 0) minY += v.f_82480_; else maxY += v.f_82480_;
        if (v.f_82481_ < 0) minZ += v.f_82481_; else maxZ += v.f_82481_;
        return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public boolean m_82381_(AABB o) {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_
                && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_
                && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }

    public boolean m_82390_(Vec3 v) {
        return v.f_82479_ >= f_82288_ && v.f_82479_ < f_82291_
                && v.f_82480_ >= f_82289_ && v.f_82480_ < f_82292_
                && v.f_82481_ >= f_82290_ && v.f_82481_ < f_82293_;
    }

    /** Where the segment from -> to first enters the box, if it does. */
    public java.util.Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        double dx = to.f_82479_ - from.f_82479_;
        double dy = to.f_82480_ - from.f_82480_;
        double dz = to.f_82481_ - from.f_82481_;
        // A start point inside the box keeps tMin at 0, so the start point is returned, while
        // Minecraft's clip only tests faces the segment moves toward from outside and gives empty
        // there.
        double tMin = 0.0;
        double tMax = 1.0;
        double[][] slabs = {{from.f_82479_, dx, f_82288_, f_82291_}, {from.f_82480_, dy, f_82289_, f_82292_},
                {from.f_82481_, dz, f_82290_, f_82293_}};
        for (double[] s : slabs) {
            if (Math.abs(s[1]) < 1.0E-12) {
                if (s[0] < s[2] || s[0] > s[3]) {
                    return java.util.Optional.empty();
                }
            } else {
                double t1 = (s[2] - s[0]) / s[1];
                double t2 = (s[3] - s[0]) / s[1];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax) {
                    return java.util.Optional.empty();
                }
            }
        }
        return java.util.Optional.of(new Vec3(from.f_82479_ + dx * tMin, from.f_82480_ + dy * tMin, from.f_82481_ + dz * tMin));
    }
}
