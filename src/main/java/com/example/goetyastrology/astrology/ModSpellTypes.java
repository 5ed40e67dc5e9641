package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.api.magic.SpellType;

/**
 * Registers the Astrology {@link SpellType}.
 */
public final class ModSpellTypes {

    /** The Starcalling line. Assigned by {@link #register()}. */
    public static SpellType STARCALLING;

    /**
     * Holder only; not instantiable.
     */
    private ModSpellTypes() {
    }

    /**
     * Idempotent: repeat calls keep the first created SpellType.
     */
    public static void register() {
        if (STARCALLING == null) {
            STARCALLING = SpellType.create("STARCALLING", "starcalling");
        }
    }
}
