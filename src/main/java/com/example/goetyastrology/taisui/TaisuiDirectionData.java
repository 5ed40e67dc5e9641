package com.example.goetyastrology.taisui;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

/**
 * The cardinal direction Taisui faces, persisted per level. A new direction is
 * rolled once per day, after {@link #ROLL_TIME} ticks of that day have passed.
 */
public class TaisuiDirectionData extends SavedData {

    private static final String NAME = "goetyastrology_taisui_direction";

    /** Ticks into the day after which the day's direction is rolled. */
    private static final long ROLL_TIME = 2000L;

    /** The directions a roll can land on. */
    private static final Direction[] COMPASS = {
            Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST
    };

    /** Day the current direction was rolled for; -1 before any roll. */
    private long day = -1;
    private Direction direction = Direction.NORTH;

    public static TaisuiDirectionData get(ServerLevel level) {
        return level.m_8895_().m_164861_(TaisuiDirectionData::load, TaisuiDirectionData::new, NAME);
    }

    /**
     * The current direction. Rolls once per day, as soon as the day time passes
     * {@link #ROLL_TIME}; before that the previous direction is kept.
     */
    public Direction current(ServerLevel level) {
        long gameTime = level.m_46468_();
        long today = gameTime / 24000L;
        // A day counts as rolled once its index is stored. Before the ROLL_TIME tick of a new day
        // the previous direction stays; e.g. at game time 48500 the day is 2 and the tick into the
        // day is 500, so no roll yet.
        if (today != day && gameTime % 24000L >= ROLL_TIME) {
            day = today;
            // Rolls one of the four entries with equal chance, using the level's random source.
            direction = COMPASS[level.f_46441_.m_188503_(COMPASS.length)];
            // Marks the data dirty so the new day and direction get saved.
            m_77762_();
        }
        return direction;
    }

    /** Last rolled direction, without rolling. */
    @Nullable
    public Direction peek() {
        return direction;
    }

    /** Forces the direction, skipping the roll for the current day. */
    public void force(ServerLevel level, Direction newDirection) {
        // Stores today's index, so current() does not replace the forced direction until the next
        // day passes ROLL_TIME.
        day = level.m_46468_() / 24000L;
        direction = newDirection;
        m_77762_();
    }

    public static TaisuiDirectionData load(CompoundTag tag) {
        TaisuiDirectionData data = new TaisuiDirectionData();
        data.day = tag.m_128454_("Day");
        Direction stored = Direction.m_122402_(tag.m_128461_("Direction"));
        // Only a horizontal direction is accepted; a missing or vertical value leaves the NORTH
        // default in place.
        if (stored != null && stored.m_122434_().m_122479_()) {
            data.direction = stored;
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128356_("Day", day);
        tag.m_128359_("Direction", direction.m_7912_());
        return tag;
    }
}
