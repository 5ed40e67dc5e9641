// Replacement for Goety's ResearchList (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.research;

import java.util.HashMap;
import java.util.Map;

/** Every known research by id. */
public final class ResearchList {
    private static final Map<String, Research> RESEARCH = new HashMap<>();

    private ResearchList() {
    }

    public static void registerResearch(String id, Research research) {
        RESEARCH.put(id, research);
    }

    public static Research getResearch(String id) {
        return RESEARCH.get(id);
    }
}
