// Replacement for Goety's RitualBlockEntity (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.blocks.entities;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.api.ritual.RitualType;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A block entity rituals run at: it checks a ritual type's requirements around itself. */
public abstract class RitualBlockEntity extends BlockEntity {
    protected RitualBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Whether the named ritual's requirements are met here; false for an unknown ritual or no level. */
    public boolean checkRequirements(String ritualType, @Nullable Player player) {
        IRitualType type = RitualType.getRitualType(ritualType);
        Level level = this.m_58904_();
        return type != null && level != null && type.getRequirement(this, player, this.m_58899_(), level);
    }
}
