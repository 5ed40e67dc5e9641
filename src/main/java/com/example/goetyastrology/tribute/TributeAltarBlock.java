/*
 * Ties the tribute altar block to its block entity. A new entity is made for each placed block,
 * and the server is given a ticker that runs TributeAltarBlockEntity.serverTick. A server-side
 * right-click is handed to the entity's offer method. The client gets no ticker and answers clicks
 * without touching the entity.
 */
package com.example.goetyastrology.tribute;

import com.example.goetyastrology.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** The tribute altar: its block entity rolls the day's pact; right-click offers the held item. */
public class TributeAltarBlock extends Block implements EntityBlock {

    public TributeAltarBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new TributeAltarBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is given on the client or for any other block entity type, so the cast below
        // only ever sees this altar's entity.
        if (level.f_46443_ || type != ModBlockEntities.TRIBUTE_ALTAR.get()) return null;
        return (lvl, pos, st, be) -> TributeAltarBlockEntity.serverTick(lvl, pos, st, (TributeAltarBlockEntity) be);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The pact lives on the server; the client only answers.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        // If the position holds no altar entity, the click returns PASS and falls through.
        if (level.m_7702_(pos) instanceof TributeAltarBlockEntity altar) {
            return altar.offer(player, hand);
        }
        return InteractionResult.PASS;
    }
}
