// Stand-in for Minecraft's ClipContext (host): a ray from one point to another and what stops it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        // The game builds the ray's collision context from this entity here, so it needs one.
        this.entity = java.util.Objects.requireNonNull(entity);
    }

    public Vec3 m_45693_() {
        return to;
    }

    public Vec3 m_45702_() {
        return from;
    }

    public VoxelShape m_45694_(BlockState state, BlockGetter level, BlockPos pos) {
        return block.get(state, level, pos);
    }

    public boolean m_45698_(FluidState state) {
        // SOURCE_ONLY also picks flowing fluid here; the game picks only sources.
        return fluid != Fluid.NONE && !state.m_76178_();
    }

    public enum Block {
        COLLIDER,
        OUTLINE,
        VISUAL;

        VoxelShape get(BlockState state, BlockGetter level, BlockPos pos) {
            return this == COLLIDER ? state.m_60812_(level, pos) : state.m_60808_(level, pos);
        }
    }

    public enum Fluid {
        NONE,
        SOURCE_ONLY,
        ANY
    }
}
