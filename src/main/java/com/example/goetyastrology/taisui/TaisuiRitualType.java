/*
 * Defines a ritual that needs a named structure and at least one deepslate-like block near the
 * altar, and on completion hands every such position to a per-level store. The same cube scan runs
 * twice: once in the requirement check, only to see whether the list is empty, and again at
 * finish, so blocks changed while the ritual ran are reflected. Both scans use the range constant
 * shared with the ritual requirements.
 */
package com.example.goetyastrology.taisui;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.RitualBlockEntity;
import com.Polarice3.Goety.common.ritual.RitualRequirements;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The Taisui ritual. Requires the geoturgy structure and deepslate in range; on completion every deepslate
 * block in range is enqueued in {@link TaisuiFleshData}.
 */
public class TaisuiRitualType implements IRitualType {

    private static int range() {
        return RitualRequirements.RANGE;
    }

    public String getName() {
        return "taisui";
    }

    public ItemStack getJeiIcon() {
        return new ItemStack(Items.f_151034_);
    }

    public boolean getRequirement(RitualBlockEntity tileEntity, Player player, BlockPos pos, Level level) {
        // The structure check runs first, so the costlier block scan only happens once the
        // structure is valid.
        if (!RitualRequirements.getProperStructure("geoturgy", player, tileEntity, pos, level)) {
            return false;
        }
        // Fail with a message when there is no deepslate in range at all.
        if (collectDeepslate(level, pos).isEmpty()) {
            // The requirement may be checked without a player, so the message is only sent when
            // one is present. Passing true shows it on the action bar.
            if (player != null) {
                player.m_5661_(Component.m_237115_("info.goetyastrology.ritual.taisui"), true);
            }
            return false;
        }
        return true;
    }

    public void onFinishRitual(Level level, BlockPos pos, DarkAltarBlockEntity altar, Player player, ItemStack stack) {
        // Only a ServerLevel holds the saved data, so on the client the ritual finishes without
        // enqueuing anything.
        if (level instanceof ServerLevel serverLevel) {
            TaisuiFleshData.get(serverLevel).enqueue(collectDeepslate(level, pos));
        }
    }

    /** Every deepslate block within range of the altar. */
    private static List<BlockPos> collectDeepslate(Level level, BlockPos altar) {
        int range = range();
        List<BlockPos> positions = new ArrayList<>();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // The cube spans -range to +range on each axis and is centred on the altar itself. A range
        // r reads (2r+1)^3 states, e.g. 4913 for r = 8.
        for (int dy = -range; dy <= range; dy++) {
            for (int dx = -range; dx <= range; dx++) {
                for (int dz = -range; dz <= range; dz++) {
                    cursor.m_122154_(altar, dx, dy, dz);
                    BlockState state = level.m_8055_(cursor);
                    if (isDeepslate(state)) {
                        // The cursor is reused for every position, so an immutable copy is stored.
                        // Adding the cursor itself would leave every entry pointing at the last
                        // position visited.
                        positions.add(cursor.m_7949_());
                    }
                }
            }
        }
        return positions;
    }

    /**
     * Matches any block whose translation key contains {@code deepslate}.
     */
    public static boolean isDeepslate(BlockState state) {
        // This is a substring match, so every block whose key includes the word counts, variants
        // included, not just one block.
        return state.m_60734_().m_7705_().contains("deepslate");
    }
}
