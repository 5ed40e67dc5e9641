// Replacement for Goety's DarkAltarBlockEntity (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.blocks.entities;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.api.ritual.RitualType;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** The dark altar: performs a ritual when its requirements are met, then runs its finish. */
public class DarkAltarBlockEntity extends RitualBlockEntity {
    public DarkAltarBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Performs the named ritual: checks its requirements around the altar and, when met, finishes
     * it with {@code result}. Returns whether the ritual was performed.
     */
    public boolean performRitual(String ritualType, @Nullable Player player, ItemStack result) {
        if (!this.checkRequirements(ritualType, player)) {
            return false;
        }
        IRitualType type = RitualType.getRitualType(ritualType);
        type.onFinishRitual(this.m_58904_(), this.m_58899_(), this, player, result);
        return true;
    }
}
