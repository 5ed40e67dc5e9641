// Replacement for Goety's SpellType (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.api.magic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A school of magic. Add-ons create their own with {@link #create}. */
public final class SpellType {
    private static final List<SpellType> VALUES = new ArrayList<>();

    public static final SpellType NONE = create("NONE", "none");
    public static final SpellType NECROMANCY = create("NECROMANCY", "necromancy");

    private final String name;
    private final String id;

    private SpellType(String name, String id) {
        this.name = name;
        this.id = id;
    }

    /** Creates a new school, or returns the existing one of that name. */
    public static synchronized SpellType create(String name, String id) {
        for (SpellType type : VALUES) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        SpellType type = new SpellType(name, id);
        VALUES.add(type);
        return type;
    }

    public static List<SpellType> values() {
        return Collections.unmodifiableList(VALUES);
    }

    public String name() {
        return this.name;
    }

    public String getName() {
        return this.id;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
