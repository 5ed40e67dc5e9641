package com.example.goetyastrology;

import net.minecraft.world.level.Level;

/**
 * The moon, read from the level.
 *
 * <p>Phase 0 is the full moon and phase 4 the new moon. Brightness runs
 * 1.0, 0.75, 0.5, 0.25, 0.0 and back up.
 */
public final class MoonPhases {

    /**
     * Holds static helpers only; never instantiated.
     */
    private MoonPhases() {
    }

    /** The phase with the moon full in it. */
    public static final int FULL_MOON = 0;

    /** The new moon; the one phase in which no nectar can be gathered. */
    public static final int NEW_MOON = 4;

    /** Nectar chance at zero brightness. */
    public static final float BASE_CHANCE = 0.03F;

    /** Nectar chance at the full moon. */
    public static final float FULL_MOON_CHANCE = 0.05F;

    /** Brightness per phase, indexed by the moon phase. */
    private static final float[] BRIGHTNESS = {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};

    /** The current moon phase; 0 is full, 4 is new. */
    public static int phase(Level level) {
        // The level reports phases 0 to 7, which is the range BRIGHTNESS is indexed by.
        return level.m_46941_();
    }

    /**
     * The chance of nectar at this level's moon, scaled by brightness between
     * {@link #BASE_CHANCE} and {@link #FULL_MOON_CHANCE}; zero at the new moon.
     */
    public static float moonflowerChance(Level level) {
        int phase = level.m_46941_();
        // Brightness is already 0 at the new moon, which would give BASE_CHANCE. This early return
        // forces the chance to zero instead.
        if (phase == NEW_MOON) return 0.0F;
        // Worked value: phase 2 gives 0.03 + 0.02 * 0.5 = 0.04. A full moon gives 0.05. Phases 3
        // and 5 give 0.035.
        return BASE_CHANCE + (FULL_MOON_CHANCE - BASE_CHANCE) * BRIGHTNESS[phase];
    }

    /**
     * The {@code info.goetyastrology.moon_phase.N} translation key for a moon phase.
     */
    public static String phaseTranslationKey(int phase) {
        // There is no range check, so any int makes a key, including ones with no translation.
        return "info.goetyastrology.moon_phase." + phase;
    }
}
