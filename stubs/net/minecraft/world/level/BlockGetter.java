// Stand-in for Minecraft's BlockGetter (host): reads block states and block entities; ray clips.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter extends LevelHeightAccessor {
    BlockEntity m_7702_(BlockPos pos);

    BlockState m_8055_(BlockPos pos);

    default FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_();
        Vec3 to = context.m_45693_();
        double dx = to.f_82479_ - from.f_82479_;
        double dy = to.f_82480_ - from.f_82480_;
        double dz = to.f_82481_ - from.f_82481_;
        int x = (int) Math.floor(from.f_82479_);
        int y = (int) Math.floor(from.f_82480_);
        int z = (int) Math.floor(from.f_82481_);
        int endX = (int) Math.floor(to.f_82479_);
        int endY = (int) Math.floor(to.f_82480_);
        int endZ = (int) Math.floor(to.f_82481_);
        int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0;
        int stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0;
        int stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dx);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dy);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dz);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x);
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y);
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z);
        for (int guard = 0; guard < 100000; guard++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = m_8055_(pos);
            BlockHitResult hit = context.m_45694_(state, this, pos).m_83220_(from, to, pos);
            if (hit == null && context.m_45698_(m_6425_(pos))) {
                // Any non-empty fluid clips as a full block, and a block hit wins; Minecraft clips
                // the fluid's own shape and keeps the nearer hit.
                hit = VoxelShape.block().m_83220_(from, to, pos);
            }
            if (hit != null) {
                return hit;
            }
            if (x == endX && y == endY && z == endZ) {
                break;
            }
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                if (tMaxX > 1.0) break;
                x += stepX;
                tMaxX += tDeltaX;
            } else if (tMaxY <= tMaxZ) {
                if (tMaxY > 1.0) break;
                y += stepY;
                tMaxY += tDeltaY;
            } else {
                if (tMaxZ > 1.0) break;
                z += stepZ;
                tMaxZ += tDeltaZ;
            }
        }
        // The miss face follows the ray's travel direction, while Minecraft's miss takes the
        // direction from the end back toward the start.
        Direction face;
        if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) >= Math.abs(dz)) {
            face = dx > 0 ? Direction.EAST : Direction.WEST;
        } else if (Math.abs(dy) >= Math.abs(dz)) {
            face = dy > 0 ? Direction.UP : Direction.DOWN;
        } else {
            face = dz > 0 ? Direction.SOUTH : Direction.NORTH;
        }
        return BlockHitResult.m_82426_(to, face, BlockPos.m_274446_(to));
    }
}
