package com.example.goetyastrology.astrology;

import com.example.goetyastrology.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A four-stage star crystal crop. It only grows when fed through {@link #feed}: there
 * is no natural random tick, and bone meal does nothing.
 */
public class StarCrystalCropBlock extends CropBlock {
    public static final int MAX_AGE = 3;
    public static final IntegerProperty AGE = BlockStateProperties.f_61407_;
    /** Radius within which this crop can be fed. */
    public static final double GROWTH_RADIUS = 8.0;

    /** Crystal growing up, per age; age 3 is a full-height cluster. */
    private static final VoxelShape[] SHAPES = {
            m_49796_(4, 0, 4, 12, 3, 12),
            m_49796_(4, 0, 4, 12, 7, 12),
            m_49796_(3, 0, 3, 13, 12, 13),
            m_49796_(2, 0, 2, 14, 16, 14),
    };

    public StarCrystalCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected IntegerProperty m_7959_() {
        return AGE;
    }

    @Override
    public int m_7419_() {
        return MAX_AGE;
    }

    /** The crop's seed item is the star crystal. */
    @Override
    protected ItemLike m_6404_() {
        return ModItems.STAR_CRYSTAL.get();
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The index is clamped so an age beyond the shape table still gets the full-height shape.
        return SHAPES[Math.min(state.m_61143_(AGE), SHAPES.length - 1)];
    }

    /** Never ticks randomly. */
    @Override
    public boolean m_6724_(BlockState state) {
        // Returning false keeps the crop out of random ticking altogether, so the empty growth
        // method below is never relied on alone.
        return false;
    }

    /** No natural growth. */
    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    /** Bone meal does nothing here. */
    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
        return false;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        // Survival reuses the crop's own soil check on the block below, without the light
        // requirement of the base crop.
        return m_6266_(level.m_8055_(below), level, below);
    }

    /** Advances the crop one stage; returns false when it is already fully grown. */
    public static boolean feed(Level level, BlockPos pos, BlockState state) {
        int age = state.m_61143_(AGE);
        // Feeding a grown crop returns false and leaves the block untouched, so callers can tell
        // whether it was used.
        if (age >= MAX_AGE) return false;
        // Flag 2 sends the change to clients without a neighbour block update.
        level.m_7731_(pos, state.m_61124_(AGE, age + 1), 2);
        return true;
    }
}
