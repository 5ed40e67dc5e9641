package com.example.goetyastrology.eclipse;

import com.example.goetyastrology.ModNetwork;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public final class Eclipse {

    /** Minimum sky darkening forced while an eclipse is active. */
    public static final int ECLIPSE_SKY_DARKEN = 11;

    /** Vanilla day length in ticks. */
    private static final int DAY_LENGTH = 24000;

    /** Dusk start tick within a vanilla day. */
    private static final int DUSK = 12000;

    /** Natural-eclipse chance: one in this many qualifying days rolls it. */
    private static final int NATURAL_CHANCE = 40;

    /**
     * Single static flag for the client, holding the state of the dimension the player is in, from
     * the last packet.
     */
    private static boolean clientActive;

    private Eclipse() {
    }

    public static boolean isActive(Level level) {
        // Client levels read the packet-fed flag; server levels read saved data. Any other level
        // reports no eclipse.
        if (level.f_46443_) {
            return clientActive;
        }
        return level instanceof ServerLevel serverLevel && EclipseData.get(serverLevel).isActive();
    }

    /** Client-side mirror, set from network packets. */
    public static void setClientActive(boolean active) {
        clientActive = active;
    }

    public static boolean supports(Level level) {
        // Only dimensions that have skylight and no ceiling support eclipses.
        return level.m_6042_().f_223549_() && !level.m_6042_().f_63856_();
    }

    public static boolean start(ServerLevel level) {
        EclipseData data = EclipseData.get(level);
        // Returns false without changes if one is already running, so callers can chain it in a
        // condition.
        if (data.isActive() || !supports(level)) {
            return false;
        }
        // Duration runs until dusk; EclipseData raises a zero duration to 1 tick.
        data.start(ticksUntilDusk(level));
        ModNetwork.sendEclipseState(level, true);
        return true;
    }

    public static boolean stop(ServerLevel level) {
        EclipseData data = EclipseData.get(level);
        if (!data.isActive()) {
            return false;
        }
        data.stop();
        // Recompute the sky darkening now that the eclipse is over.
        level.m_46465_();
        ModNetwork.sendEclipseState(level, false);
        return true;
    }

    /** Ticks from now until the next vanilla dusk; a full half-day if dusk has already passed. */
    public static int ticksUntilDusk(ServerLevel level) {
        long timeOfDay = level.m_46468_() % DAY_LENGTH;
        // Example: time of day 3000 gives 9000 ticks; at 15000, past dusk, it gives 12000.
        return timeOfDay < DUSK ? (int) (DUSK - timeOfDay) : DUSK;
    }

    /** True only on the first tick of a new vanilla day cycle — the dawn check point. */
    public static boolean isDawn(ServerLevel level) {
        // Exact match, so dawn is missed on any day where the clock jumps over tick 0.
        return level.m_46468_() % DAY_LENGTH == 0L;
    }

    public static long currentDay(ServerLevel level) {
        return level.m_46468_() / DAY_LENGTH;
    }

    /** Rolls the daily natural-eclipse chance, at most once per day. */
    public static boolean rollNatural(ServerLevel level) {
        EclipseData data = EclipseData.get(level);
        long day = currentDay(level);
        if (!data.canRoll(day)) {
            return false;
        }
        // Marked before the roll, so a failed roll still uses up the day's chance.
        data.markRolled(day);
        return level.f_46441_.m_188503_(NATURAL_CHANCE) == 0;
    }
}
