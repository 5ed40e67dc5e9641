/*
 * Ritual type "lunacy" whose getRequirement runs four checks in a fixed order. At the first
 * failure it sends the player a status message naming that check and returns false. The checks are
 * the level's night state, open sky above the ritual block, at least four lunacy crystals in
 * range, and a lens stand holding a concentrated lunatigem.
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
import net.minecraft.world.level.block.state.BlockState;

public class LunacyRitualType implements IRitualType {

    /**
     * Search radius, in blocks, passed to both RitualChecker scans.
     */
    private static final int RANGE = 8;

    @Override
    public String getName() {
        return "lunacy";
    }

    @Override
    public ItemStack getJeiIcon() {
        return new ItemStack(ModBlocks.LUNACY_CRYSTAL_ITEM.get());
    }

    @Override
    public boolean getRequirement(RitualBlockEntity tileEntity, Player player, BlockPos pos, Level level) {
        // Both conditions are checked before any block scan, so the night message wins whenever
        // either fails.
        if (level.m_7445_() < 4 || !level.m_6042_().f_223549_()) {
            // Player may be null; the checks still run and only the message is skipped.
            if (player != null) {
                player.m_5661_(Component.m_237115_("info.goety.ritual.structure.night"), true);
            }
            return false;
        }
        if (!OpenSky.above(level, pos)) {
            if (player != null) {
                player.m_5661_(Component.m_237115_("info.goetyastrology.ritual.sky"), true);
            }
            return false;
        }

        // Any state passes this checker's own predicate; the crystal filter is applied in the
        // hasBlocks call with a required count of 4.
        RitualChecker finder = new RitualChecker(level, pos, state -> true, RANGE, 0);
        if (!finder.hasBlocks(state -> state.m_60713_(ModBlocks.LUNACY_CRYSTAL.get()), 4)) {
            if (player != null) {
                player.m_5661_(Component.m_237115_("info.goetyastrology.ritual.lunacy_crystals"), true);
            }
            return false;
        }

        // This checker is subclassed so a match must also have a LensStandBlockEntity at that
        // position whose lens is a concentrated lunatigem; a lens stand holding another item
        // fails.
        RitualChecker lensFinder = new RitualChecker(level, pos, state -> state.m_60713_(ModBlocks.LENS_STAND.get()),
                RANGE, 1) {
            @Override
            public boolean isCorrectBlock(BlockState state, BlockPos blockPos) {
                return super.isCorrectBlock(state, blockPos)
                        && this.level.m_7702_(blockPos) instanceof LensStandBlockEntity stand
                        && stand.getLens().m_150930_(ModItems.CONCENTRATED_LUNATIGEM.get());
            }
        };
        if (!lensFinder.checkBlocks()) {
            if (player != null) {
                player.m_5661_(Component.m_237115_("info.goetyastrology.ritual.lens"), true);
            }
            return false;
        }
        return true;
    }
}
