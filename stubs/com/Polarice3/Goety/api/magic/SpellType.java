// Replacement for Goety's SpellType (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.api.magic;

import java.util.HashMap;
import java.util.Map;

/** A school of magic; add-ons create their own with {@link #create}. */
public final class SpellType {
    private static final Map<String, SpellType> TYPES = new HashMap<>();

    public static final SpellType NONE = create("NONE", "none");
    public static final SpellType NECROMANCY = create("NECROMANCY", "necromancy");

    private final String id;

    private SpellType(String id) {
        this.id = id;
    }

    /** The school of that name, created on first use. */
    public static synchronized SpellType create(String name, String id) {
        return TYPES.computeIfAbsent(name, key -> new SpellType(id));
    }

    @Override
    public String toString() {
        return this.id;
    }
}
