// Replacement for Goety's ArcaBlock (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.blocks;

import com.Polarice3.Goety.utils.SEHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** The Arca: placing one opens the placer's soul energy store. */
public class ArcaBlock extends Block {
    public ArcaBlock() {
        super(BlockBehaviour.Properties.m_284310_());
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        if (!level.f_46443_ && placer instanceof Player player) {
            SEHelper.setSEActive(player, true);
            SEHelper.sendSEUpdatePacket(player);
        }
    }
}
