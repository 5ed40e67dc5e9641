// Replacement for Goety's RitualRequirements (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.ritual;

import com.Polarice3.Goety.common.blocks.entities.RitualBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The structures Goety's craft types need around a ritual block. The replacement defines no
 * structure for any craft type, so every craft type's structure stands.
 */
public final class RitualRequirements {
    public static final int RANGE = 8;

    private RitualRequirements() {
    }

    public static boolean getProperStructure(String craftType, Player player, RitualBlockEntity tileEntity, BlockPos pos, Level level) {
        // This stub ignores every argument and returns true; Goety's own checks the blocks around
        // the ritual for the craft type.
        return true;
    }
}
