/*
 * Goety ritual type that checks eclipse preconditions before the ritual runs and starts an eclipse
 * when it finishes. getRequirement checks, in order, dimension support, the celestial state, an
 * eclipse already running, sky darkening and open sky. It stops at the first failure and shows
 * that failure's key to the player. onFinishRitual then calls Eclipse.start, which checks support
 * and activity again, and messages every player in the level only if the eclipse started.
 */
package com.example.goetyastrology.eclipse;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.RitualBlockEntity;
import com.example.goetyastrology.OpenSky;
import com.example.goetyastrology.celestial.CelestialActivity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/**
 * The eclipse ritual: starts an eclipse that lasts until dusk. It needs a
 * dimension that supports eclipses, an awake celestial, a sky darkened less
 * than {@link #DAYLIGHT_LIMIT}, open sky above the altar and no eclipse
 * already running.
 */
public class EclipseRitualType implements IRitualType {

    /**
     * Compared with the level's current sky darkening: a value of 3 passes, while 4 or more fails
     * with the day message.
     */
    private static final int DAYLIGHT_LIMIT = 4;

    @Override
    public String getName() {
        return "eclipse";
    }

    @Override
    public ItemStack getJeiIcon() {
        return new ItemStack(Blocks.f_50355_);
    }

    @Override
    public boolean getRequirement(RitualBlockEntity tileEntity, Player player, BlockPos pos, Level level) {
        // An unsupported dimension and a blocked sky above the altar show the same sky message.
        if (!Eclipse.supports(level)) {
            fail(player, "info.goetyastrology.ritual.sky");
            return false;
        }
        if (!CelestialActivity.isAwake(level)) {
            fail(player, "info.goetyastrology.celestial.dormant");
            return false;
        }
        if (Eclipse.isActive(level)) {
            fail(player, "info.goetyastrology.eclipse.ritual.already");
            return false;
        }
        if (level.m_7445_() >= DAYLIGHT_LIMIT) {
            fail(player, "info.goetyastrology.eclipse.ritual.day");
            return false;
        }
        if (!OpenSky.above(level, pos)) {
            fail(player, "info.goetyastrology.ritual.sky");
            return false;
        }
        return true;
    }

    @Override
    public void onFinishRitual(Level level, BlockPos pos, DarkAltarBlockEntity altar, Player player, ItemStack stack) {
        // The begin message is sent only when Eclipse.start returns true, so no message appears if
        // an eclipse began between the requirement check and the ritual's finish.
        if (level instanceof ServerLevel serverLevel && Eclipse.start(serverLevel)) {
            for (Player each : serverLevel.m_6907_()) {
                each.m_5661_(Component.m_237115_("info.goetyastrology.eclipse.begin"), true);
            }
        }
    }

    private static void fail(Player player, String key) {
        // With a null player the requirement still fails, but no message is shown.
        if (player != null) {
            player.m_5661_(Component.m_237115_(key), true);
        }
    }
}
