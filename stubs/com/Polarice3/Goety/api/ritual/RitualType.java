// Replacement for Goety's RitualType registry (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.api.ritual;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

/** The registry of ritual types by name. */
public final class RitualType {
    private static final Map<String, IRitualType> TYPES = new LinkedHashMap<>();

    private RitualType() {
    }

    public static void addRitualType(String name, IRitualType type) {
        TYPES.put(name, type);
    }

    @Nullable
    public static IRitualType getRitualType(String name) {
        return TYPES.get(name);
    }

    public static Map<String, IRitualType> getRitualTypes() {
        return Collections.unmodifiableMap(TYPES);
    }
}
