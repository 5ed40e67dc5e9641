/*
 * A Goety ritual type that checks the level and altar before starting, then awakens celestial
 * activity when the ritual finishes. getRequirement tests four conditions in a fixed order and
 * stops at the first one that fails, telling the player why. onFinishRitual calls
 * CelestialActivity.awaken, which stores the flag and announces the change to every player in the
 * level.
 */
package com.example.goetyastrology.celestial;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.RitualBlockEntity;
import com.example.goetyastrology.OpenSky;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * A ritual that awakens celestial activity. It needs a dimension with skylight and no ceiling, a dark
 * enough sky, open sky above the altar, and celestial activity not yet awake.
 */
public class CelestialAwakeningRitualType implements IRitualType {

    private static final int NIGHT_LIMIT = 4;

    @Override
    public String getName() {
        return "celestial_awakening";
    }

    @Override
    public ItemStack getJeiIcon() {
        return new ItemStack(Items.f_42686_);
    }

    @Override
    public boolean getRequirement(RitualBlockEntity tileEntity, Player player, BlockPos pos, Level level) {
        // Two failures share the sky message: a dimension without skylight and a dimension with a
        // ceiling.
        if (!level.m_6042_().f_223549_() || level.m_6042_().f_63856_()) {
            fail(player, "info.goetyastrology.ritual.sky");
            return false;
        }
        // The value read here must be at least 4, so a reading of 3 fails with the night message.
        if (level.m_7445_() < NIGHT_LIMIT) {
            fail(player, "info.goetyastrology.celestial.ritual.night");
            return false;
        }
        if (!OpenSky.above(level, pos)) {
            fail(player, "info.goetyastrology.ritual.sky");
            return false;
        }
        if (CelestialActivity.isAwake(level)) {
            fail(player, "info.goetyastrology.celestial.ritual.already");
            return false;
        }
        return true;
    }

    @Override
    public void onFinishRitual(Level level, BlockPos pos, DarkAltarBlockEntity tileEntity, Player player,
                               ItemStack itemStack) {
        // Client-side levels do nothing. If activity woke up during the ritual, awaken returns
        // false and sends no announcement.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        CelestialActivity.awaken(serverLevel);
    }

    /** Tells the player why the ritual cannot start. */
    private static void fail(Player player, String key) {
        // With no player, the ritual is still refused, but no message is sent.
        if (player != null) {
            player.m_5661_(Component.m_237115_(key), true);
        }
    }
}
