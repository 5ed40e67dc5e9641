// Stand-in for Minecraft's ChestBlock (host): a block holding a ChestBlockEntity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Defines no facing, type or waterlogged state, unlike Minecraft's chest.
 */
public class ChestBlock extends BaseEntityBlock {
    public ChestBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ChestBlockEntity(pos, state);
    }
}
