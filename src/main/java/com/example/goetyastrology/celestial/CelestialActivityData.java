package com.example.goetyastrology.celestial;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/** Per-dimension record of whether celestial activity is awake. */
public class CelestialActivityData extends SavedData {

    private static final String ID = "goetyastrology_celestial_activity";
    private static final String KEY_AWAKE = "Awake";

    private boolean awake;

    public static CelestialActivityData get(ServerLevel level) {
        // Loads the saved record under ID, or creates a fresh one that starts not awake.
        return level.m_8895_().m_164861_(CelestialActivityData::load, CelestialActivityData::new, ID);
    }

    public static CelestialActivityData load(CompoundTag tag) {
        CelestialActivityData data = new CelestialActivityData();
        // A save without the key reads as false, so old worlds start quiet.
        data.awake = tag.m_128471_(KEY_AWAKE);
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_(KEY_AWAKE, awake);
        return tag;
    }

    public boolean isAwake() {
        return awake;
    }

    /**
     * Flip the flag. Returns {@code true} only when the value actually changed, so callers can refuse to
     * announce a change that already happened.
     */
    public boolean setAwake(boolean awake) {
        if (this.awake == awake) {
            return false;
        }
        this.awake = awake;
        // Marking dirty is what makes the change get written on the next save; without it the flag
        // would be lost.
        m_77762_();
        return true;
    }
}
