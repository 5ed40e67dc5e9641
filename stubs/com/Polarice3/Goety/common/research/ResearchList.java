// Replacement for Goety's ResearchList (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.research;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

/** Every known research by id. */
public final class ResearchList {
    private static final Map<String, Research> RESEARCH = new LinkedHashMap<>();

    private ResearchList() {
    }

    public static void registerResearch(String id, Research research) {
        RESEARCH.put(id, research);
    }

    @Nullable
    public static Research getResearch(String id) {
        return RESEARCH.get(id);
    }

    public static Map<String, Research> getResearchList() {
        return Collections.unmodifiableMap(RESEARCH);
    }
}
