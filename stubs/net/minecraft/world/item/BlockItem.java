// Stand-in for Minecraft's BlockItem (host): an item that places its block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.level.BlockEvent;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        f_41373_.put(block, this);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return this.m_40576_(new BlockPlaceContext(context));
    }

    /** place: sets the block, fires EntityPlaceEvent for a player (cancel undoes it), uses one item. */
    public InteractionResult m_40576_(BlockPlaceContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = context.m_7059_() ? this.block.m_5573_(context) : null;
        if (state == null || !state.m_60710_(level, pos)) {
            return InteractionResult.FAIL;
        }
        Player player = context.m_43723_();
        BlockSnapshot snapshot = BlockSnapshot.create(level.m_46472_(), level, pos);
        level.m_46597_(pos, state);
        // Forge fires EntityPlaceEvent from its item-use hook after the block is set, not inside
        // place as here.
        if (player != null && !level.f_46443_ && MinecraftForge.EVENT_BUS.post(
                new BlockEvent.EntityPlaceEvent(snapshot, level.m_8055_(context.clickedPos()), player))) {
            level.m_46597_(pos, snapshot.getReplacedBlock());
            return InteractionResult.FAIL;
        }
        // No place sound or game event follows here; the game's place plays the block's place
        // sound.
        this.block.m_6402_(level, pos, state, player, context.m_43722_());
        if (player == null || !player.m_150110_().f_35937_) {
            context.m_43722_().m_41774_(1);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /** getDescriptionId: named after the block. */
    @Override
    public String m_5524_() {
        return this.block.m_7705_();
    }
}
