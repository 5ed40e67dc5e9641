// Replacement for Goety's IRitualType (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.api.ritual;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.RitualBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A kind of ritual: its name, JEI icon, the conditions around the altar and what finishing does. */
public interface IRitualType {
    String getName();

    ItemStack getJeiIcon();

    /** Whether the altar at {@code pos} meets this ritual's conditions; {@code player} may be null. */
    boolean getRequirement(RitualBlockEntity tileEntity, Player player, BlockPos pos, Level level);

    default void onFinishRitual(Level level, BlockPos pos, DarkAltarBlockEntity altar, Player player, ItemStack stack) {
    }
}
