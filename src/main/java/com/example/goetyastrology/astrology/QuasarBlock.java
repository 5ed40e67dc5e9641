/*
 * Declares the quasar block, which supplies a QuasarBlockEntity, a server-only ticker for it and
 * an empty collision shape; the burning, light and glare all run in QuasarBlockEntity.tick.
 */
package com.example.goetyastrology.astrology;

import com.example.goetyastrology.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * The star the Quasar focus places. Its block entity burns, lights and glares until it collapses.
 */
public class QuasarBlock extends Block implements EntityBlock {

    public QuasarBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new QuasarBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client, and none for any other block entity type, so the cast below
        // only ever receives a QuasarBlockEntity.
        if (level.f_46443_ || type != ModBlockEntities.QUASAR.get()) return null;
        return (lvl, pos, st, be) -> QuasarBlockEntity.tick(lvl, pos, st, (QuasarBlockEntity) be);
    }

    /** Nothing to collide with: the block entity's sight rays start at this block's centre. */
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }
}
