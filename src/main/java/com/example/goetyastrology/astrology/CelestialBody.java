package com.example.goetyastrology.astrology;

import javax.annotation.Nullable;

/**
 * The catalogue of celestial bodies in the night sky.
 *
 * <p>Each body has a core and halo colour, a drawn size, a number of motes, and an
 * {@link #tier() observability tier}: naked-eye bodies need no lens, the others do.</p>
 */
public enum CelestialBody {

    // ----- Naked-eye tier. ----------
    FOMALHAUT("fomalhaut", 0xBFD9FF, 0xE8F2FF, 1.7F, 1, Tier.NAKED_EYE, 1, 0),
    ALDEBARAN("aldebaran", 0xFF7B4A, 0xFFB07A, 1.9F, 1, Tier.NAKED_EYE, 1, 0),
    PLEIADES("pleiades", 0x9FC4FF, 0xCFE2FF, 0.7F, 7, Tier.NAKED_EYE, 1, 0),

    // ----- Telescope tier: needs a lens. ----------------
    SWAN_TAIL("swan_tail", 0xFFF0C0, 0xFFF8E0, 1.4F, 1, Tier.TELESCOPE, 1, 0),
    AZHA("azha", 0xFFD070, 0xFFE6B0, 1.2F, 1, Tier.TELESCOPE, 1, 0),
    REGULUS("regulus", 0xE8F0FF, 0xFFFFFF, 1.5F, 1, Tier.TELESCOPE, 1, 0),

    // ----- Deep tier. ---------
    // Periods 8/11/17 are pairwise coprime, so the three only ever rise together once per
    // 1,496 days.
    WHITE_HOLE("white_hole", 0xFFFFFF, 0xD8E8FF, 2.4F, 1, Tier.DEEP, 8, 5),
    QUASAR("quasar", 0xD8A0FF, 0xB070FF, 2.2F, 1, Tier.DEEP, 11, 3),
    BLACK_HOLE("black_hole", 0x14081C, 0xFF8A3C, 2.7F, 1, Tier.DEEP, 17, 9);

    /** How hard a body is to observe. */
    public enum Tier {
        NAKED_EYE,
        TELESCOPE,
        DEEP
    }

    private final String id;
    private final int coreColour;
    private final int haloColour;
    private final float size;
    private final int motes;
    private final Tier tier;
    /** Reappears every {@code period} nights; 1 means the body is always risen. */
    private final int period;
    /** Offsets the night within the period on which the body rises. */
    private final int phase;

    /**
     * Colours are packed 0xRRGGBB ints. A period of 1 or less means the body is always risen, and
     * then the phase is ignored.
     */
    CelestialBody(String id, int coreColour, int haloColour, float size, int motes, Tier tier, int period, int phase) {
        this.id = id;
        this.coreColour = coreColour;
        this.haloColour = haloColour;
        this.size = size;
        this.motes = motes;
        this.tier = tier;
        this.period = period;
        this.phase = phase;
    }

    public String id() {
        return id;
    }

    public int coreColour() {
        return coreColour;
    }

    public int haloColour() {
        return haloColour;
    }

    /** Drawn size of this body. */
    public float size() {
        return size;
    }

    /** Number of motes drawn for this body. */
    public int motes() {
        return motes;
    }

    public Tier tier() {
        return tier;
    }

    /** The translation key of this body's name. */
    public String nameKey() {
        // The name and lore keys share the prefix, so an id change must be matched in the language
        // files for both.
        return "celestial.goetyastrology." + id;
    }

    /** The translation key of this body's lore text. */
    public String loreKey() {
        return "celestial.goetyastrology." + id + ".lore";
    }

    /**
     * Whether this body is above the horizon on a given night. Bodies with a period of 1 or less
     * are always risen; the others rise once per period, shifted by their phase.
     */
    public boolean isRisen(long day) {
        // floorMod keeps the result non-negative for negative days. For example, WHITE_HOLE
        // (period 8, phase 5) rises on days 3, 11 and 19, and also on day -5.
        return period <= 1 || Math.floorMod(day + phase, period) == 0;
    }

    /** Whether this body can only be seen through a lens; only naked-eye bodies cannot. */
    public boolean needsLens() {
        // TELESCOPE and DEEP bodies both need a lens, so a new tier added later also needs one
        // unless this check changes.
        return tier != Tier.NAKED_EYE;
    }

    /** The body with this id, or {@code null} for an unknown one. */
    @Nullable
    public static CelestialBody byId(String id) {
        // This is a linear scan over values(), which is fine for so few bodies. A null id never
        // matches because equals is called on the stored id, so it falls through to null.
        for (CelestialBody body : values()) {
            if (body.id.equals(id)) {
                return body;
            }
        }
        return null;
    }
}
