/*
 * Defines a horizontally facing block with a block entity, whose right-click splits by side and by
 * sneaking. On the client a plain click starts the scoping view through ClientTelescope; on the
 * server a sneaking click asks the AstralTelescopeBlockEntity at that position to report to the
 * player. FACING is chosen at placement.
 */
package com.example.goetyastrology.astrology;

import com.example.goetyastrology.client.ClientTelescope;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * The astral telescope. Right-click looks through it (client); sneak-right-click reads its
 * observation log (server).
 */
public class AstralTelescopeBlock extends Block implements EntityBlock {
    /**
     * Horizontal facing only, so the telescope never points up or down.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public AstralTelescopeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // North is only the default state; placement replaces it through m_5573_.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Without adding FACING here, setting it in the constructor or at placement would throw,
        // since the state would have no such property.
        builder.m_61104_(FACING);
    }

    /** Placed facing the player who places it. */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Turns the player's facing around so the block faces back at them: a player looking north
        // places it facing south.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AstralTelescopeBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        boolean sneaking = player.m_36341_();
        if (level.f_46443_) {
            if (!sneaking) {
                // DistExecutor keeps the client-only ClientTelescope class from being loaded on a
                // dedicated server.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientTelescope.startScoping(pos));
            }
            // SUCCESS on the client swings the hand for both kinds of click, although a sneaking
            // click only does work on the server.
            return InteractionResult.SUCCESS;
        }
        if (sneaking && level.m_7702_(pos) instanceof AstralTelescopeBlockEntity telescope) {
            telescope.report(player);
        }
        // CONSUME on every server click, sneaking or not, so the click is not passed on to the
        // held item.
        return InteractionResult.CONSUME;
    }
}
