package com.example.goetyastrology.eclipse;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-dimension eclipse state. An active eclipse counts its remaining ticks
 * down and ends once they run out; the last day a natural eclipse was rolled
 * is kept so that the roll happens at most once per day.
 */
public class EclipseData extends SavedData {

    private static final String ID = "goetyastrology_eclipse";
    private static final String KEY_ACTIVE = "Active";
    private static final String KEY_TICKS = "TicksLeft";
    private static final String KEY_ROLLED_DAY = "LastRolledDay";

    private boolean active;
    private int ticksLeft;
    /**
     * Long.MIN_VALUE means never rolled, so any real day number may roll.
     */
    private long lastRolledDay = Long.MIN_VALUE;

    public static EclipseData get(ServerLevel level) {
        return level.m_8895_().m_164861_(EclipseData::load, EclipseData::new, ID);
    }

    public static EclipseData load(CompoundTag tag) {
        EclipseData data = new EclipseData();
        data.active = tag.m_128471_(KEY_ACTIVE);
        data.ticksLeft = tag.m_128451_(KEY_TICKS);
        // Older saves without the key fall back to never rolled rather than day 0.
        data.lastRolledDay = tag.m_128441_(KEY_ROLLED_DAY) ? tag.m_128454_(KEY_ROLLED_DAY) : Long.MIN_VALUE;
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_(KEY_ACTIVE, active);
        tag.m_128405_(KEY_TICKS, ticksLeft);
        tag.m_128356_(KEY_ROLLED_DAY, lastRolledDay);
        return tag;
    }

    public boolean isActive() {
        return active;
    }

    public int getTicksLeft() {
        return ticksLeft;
    }

    public void start(int duration) {
        this.active = true;
        // At least 1 so that an eclipse that starts is active for at least one tick.
        this.ticksLeft = Math.max(1, duration);
        m_77762_();
    }

    public void stop() {
        this.active = false;
        this.ticksLeft = 0;
        m_77762_();
    }

    /** Ticks the eclipse down; returns true on the tick it expires. */
    public boolean countDown() {
        if (!active) {
            return false;
        }
        // Marks dirty every tick while active, so the data is saved with each world save.
        ticksLeft--;
        m_77762_();
        // Uses <= so a count that is already 0 or below still ends the eclipse.
        return ticksLeft <= 0;
    }

    public boolean canRoll(long day) {
        return lastRolledDay != day;
    }

    public void markRolled(long day) {
        lastRolledDay = day;
        m_77762_();
    }
}
