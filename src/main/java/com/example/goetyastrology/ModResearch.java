package com.example.goetyastrology;

import com.Polarice3.Goety.common.research.Research;
import com.Polarice3.Goety.common.research.ResearchList;

/**
 * The addon's Goety research entries.
 */
public final class ModResearch {

    private ModResearch() {
    }

    /**
     * The astrology research.
     */
    public static final Research ASTROLOGY = new Research("astrology");

    /** Registers the addon's research with Goety's research list. */
    public static void register() {
        // The entry is keyed by its own id, so a second call registers the same key again.
        ResearchList.registerResearch(ASTROLOGY.getId(), ASTROLOGY);
    }
}
