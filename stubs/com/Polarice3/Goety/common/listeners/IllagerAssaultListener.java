// Replacement for Goety's IllagerAssaultListener (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.listeners;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Which raiders join illager assaults, and how many extra of each. */
public final class IllagerAssaultListener {
    public static final Map<ResourceLocation, IllagerData> ILLAGER_LIST = new LinkedHashMap<>();

    private IllagerAssaultListener() {
    }

    /** One raider entry: its entity type id and the extra amounts sent. */
    public static class IllagerData {
        public final ResourceLocation raider;
        public final int initExtraAmount;
        public final int maxExtraAmount;

        public IllagerData(ResourceLocation raider, int initExtraAmount, int maxExtraAmount) {
            this.raider = raider;
            this.initExtraAmount = initExtraAmount;
            this.maxExtraAmount = maxExtraAmount;
        }
    }
}
