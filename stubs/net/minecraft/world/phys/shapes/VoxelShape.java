// Stand-in for Minecraft's VoxelShape (host): a block's shape as boxes in block-local coordinates (0..1).
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public static VoxelShape block() {
        return Shapes.m_83144_();
    }

    public boolean m_83281_() {
        return boxes.isEmpty();
    }

    public AABB m_83215_() {
        if (boxes.isEmpty()) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        double x0 = 1, y0 = 1, z0 = 1, x1 = 0, y1 = 0, z1 = 0;
        for (AABB b : boxes) {
            x0 = Math.min(x0, b.f_82288_);
            y0 = Math.min(y0, b.f_82289_);
            z0 = Math.min(z0, b.f_82290_);
            x1 = Math.max(x1, b.f_82291_);
            y1 = Math.max(y1, b.f_82292_);
            z1 = Math.max(z1, b.f_82293_);
        }
        return new AABB(x0, y0, z0, x1, y1, z1);
    }

    public boolean isFullBlock() {
        for (AABB b : boxes) {
            if (b.f_82288_ <= 0 && b.f_82289_ <= 0 && b.f_82290_ <= 0 && b.f_82291_ >= 1 && b.f_82292_ >= 1 && b.f_82293_ >= 1) {
                return true;
            }
        }
        return false;
    }

    public boolean isFullFace(Direction face) {
        for (AABB b : boxes) {
            boolean spansX = b.f_82288_ <= 0 && b.f_82291_ >= 1;
            boolean spansY = b.f_82289_ <= 0 && b.f_82292_ >= 1;
            boolean spansZ = b.f_82290_ <= 0 && b.f_82293_ >= 1;
            boolean ok = switch (face) {
                case DOWN -> b.f_82289_ <= 0 && spansX && spansZ;
                case UP -> b.f_82292_ >= 1 && spansX && spansZ;
                case NORTH -> b.f_82290_ <= 0 && spansX && spansY;
                case SOUTH -> b.f_82293_ >= 1 && spansX && spansY;
                case WEST -> b.f_82288_ <= 0 && spansY && spansZ;
                case EAST -> b.f_82291_ >= 1 && spansY && spansZ;
            };
            if (ok) {
                return true;
            }
        }
        return false;
    }

    public BlockHitResult m_83220_(Vec3 from, Vec3 to, BlockPos pos) {
        double bestT = Double.MAX_VALUE;
        Direction bestFace = null;
        boolean inside = false;
        double ox = pos.m_123341_(), oy = pos.m_123342_(), oz = pos.m_123343_();
        double[] start = {from.f_82479_ - ox, from.f_82480_ - oy, from.f_82481_ - oz};
        double[] delta = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
        for (AABB b : boxes) {
            double[] min = {b.f_82288_, b.f_82289_, b.f_82290_};
            double[] max = {b.f_82291_, b.f_82292_, b.f_82293_};
            double tEnter = 0.0, tExit = 1.0;
            Direction face = null;
            boolean miss = false;
            for (int a = 0; a < 3 && !miss; a++) {
                if (Math.abs(delta[a]) < 1.0E-9) {
                    if (start[a] < min[a] || start[a] > max[a]) {
                        miss = true;
                    }
                    continue;
                }
                double t1 = (min[a] - start[a]) / delta[a];
                double t2 = (max[a] - start[a]) / delta[a];
                Direction f = delta[a] > 0 ? faces[a][0] : faces[a][1];
                if (t1 > t2) {
                    double tmp = t1;
                    t1 = t2;
                    t2 = tmp;
                }
                if (t1 > tEnter) {
                    tEnter = t1;
                    face = f;
                }
                tExit = Math.min(tExit, t2);
                if (tEnter > tExit) {
                    miss = true;
                }
            }
            if (!miss && tEnter < bestT) {
                bestT = tEnter;
                bestFace = face;
                inside = face == null;
            }
        }
        // Minecraft returns null for an empty shape or a near-zero ray; here a zero-length ray
        // that starts inside a box still gives an inside hit.
        if (bestT == Double.MAX_VALUE) {
            return null;
        }
        Vec3 at = new Vec3(from.f_82479_ + delta[0] * bestT, from.f_82480_ + delta[1] * bestT, from.f_82481_ + delta[2] * bestT);
        Direction face = bestFace;
        // A ray starting inside a box hits at the start point with face UP in this stub; Minecraft
        // reports a point 0.001 along the ray, facing opposite the ray's main direction, with
        // inside set.
        if (face == null) {
            face = Direction.UP;
        }
        return new BlockHitResult(at, face, pos, inside);
    }
}
