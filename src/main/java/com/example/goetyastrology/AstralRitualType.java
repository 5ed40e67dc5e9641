/*
 * Decides whether an "astral" ritual may start by running four checks in order and stopping at the
 * first that fails. The checks are the level's time and dimension, open sky above the ritual
 * position, enough matching blocks nearby, and lens stands holding the right lens. Each failure
 * sends the player its own translation key through fail and returns false; true comes only when
 * all four pass.
 */
package com.example.goetyastrology;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.common.blocks.entities.RitualBlockEntity;
import com.Polarice3.Goety.common.ritual.RitualChecker;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class AstralRitualType implements IRitualType {
    /**
     * Passed as the range to both RitualChecker searches, so the block count and the lens search
     * cover the same area.
     */
    private static final int RANGE = 8;

    @Override
    public String getName() {
        return "astral";
    }

    @Override
    public ItemStack getJeiIcon() {
        return new ItemStack(ModItems.ASTRAL_TELESCOPE.get());
    }

    @Override
    public boolean getRequirement(RitualBlockEntity tileEntity, Player player, BlockPos pos, Level level) {
        // Both conditions must hold: the level value must be at least 4 and the dimension flag
        // must be set, otherwise the night message is shown.
        if (level.m_7445_() < 4 || !level.m_6042_().f_223549_()) {
            fail(player, "info.goety.ritual.structure.night");
            return false;
        }
        if (!OpenSky.above(level, pos)) {
            fail(player, "info.goetyastrology.ritual.sky");
            return false;
        }
        // The block filter here accepts every state; only the predicate given to hasBlocks decides
        // what counts, and four matches are required.
        RitualChecker finder = new RitualChecker(level, pos, state -> true, RANGE, 0);
        if (!finder.hasBlocks(state -> state.m_60713_(Blocks.f_152490_), 4)) {
            fail(player, "info.goetyastrology.ritual.amethyst_blocks");
            return false;
        }
        // Lens stands only count when they hold the haunted glass lens.
        RitualChecker lensFinder = new RitualChecker(level, pos,
                state -> state.m_60713_(ModBlocks.LENS_STAND.get()), RANGE, 1) {
            @Override
            public boolean isCorrectBlock(BlockState state, BlockPos blockPos) {
                // The base block test runs first; the pattern binds stand only when the block
                // entity really is a LensStandBlockEntity, so getLens is never called on another
                // type.
                return super.isCorrectBlock(state, blockPos)
                        && this.level.m_7702_(blockPos) instanceof LensStandBlockEntity stand
                        && stand.getLens().m_150930_(LensStandBlock.hauntedGlass());
            }
        };
        if (!lensFinder.checkBlocks()) {
            fail(player, "info.goetyastrology.ritual.astral_lens");
            return false;
        }
        return true;
    }

    /**
     * A null player gets no message, but the caller still returns false, so the check also works
     * without a player.
     */
    private static void fail(Player player, String key) {
        if (player != null) {
            player.m_5661_(Component.m_237115_(key), true);
        }
    }
}
