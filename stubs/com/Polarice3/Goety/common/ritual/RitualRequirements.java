// Replacement for Goety's RitualRequirements (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.ritual;

import com.Polarice3.Goety.common.blocks.entities.RitualBlockEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The structures craft types need around a ritual block: a number of blocks matching a test within
 * {@link #RANGE}. A craft type with no structure set needs none.
 */
public final class RitualRequirements {
    public static final int RANGE = 8;
    private static final Map<String, Structure> STRUCTURES = new HashMap<>();

    private RitualRequirements() {
    }

    /** Whether the structure for {@code craftType} stands around {@code pos}; tells the player when not. */
    public static boolean getProperStructure(String craftType, Player player, RitualBlockEntity tileEntity, BlockPos pos, Level level) {
        Structure structure = STRUCTURES.get(craftType);
        if (structure == null || new RitualChecker(level, pos, structure.block(), RANGE, structure.count()).checkBlocks()) {
            return true;
        }
        if (player != null) {
            player.m_5661_(Component.m_237110_("info.goety.ritual.structure.fail", craftType), true);
        }
        return false;
    }

    private record Structure(Predicate<BlockState> block, int count) {
    }
}
