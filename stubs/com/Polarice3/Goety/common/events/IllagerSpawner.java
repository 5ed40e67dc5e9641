// Replacement for Goety's IllagerSpawner (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.events;

import java.util.UUID;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Strengthens the illagers sent after soul-rich players. */
public class IllagerSpawner {
    private static final UUID SOUL_HEALTH_UUID = UUID.fromString("9e3b7a51-2c4d-4f8e-a6b0-1d5c3e7f9a22");
    /** Soul strength per point of extra health. */
    public static final int SOULS_PER_HEALTH = 100;
    public static final int MAX_EXTRA_HEALTH = 20;

    /** One extra health per {@value #SOULS_PER_HEALTH} soul strength (at most {@value #MAX_EXTRA_HEALTH}), healed to full. */
    public void upgradeIllagers(PathfinderMob mob, int soulStrength) {
        int extra = Math.min(MAX_EXTRA_HEALTH, Math.max(0, soulStrength / SOULS_PER_HEALTH));
        AttributeInstance health = mob.m_21051_(Attributes.f_22276_);
        if (extra <= 0 || health == null) {
            return;
        }
        health.m_22120_(SOUL_HEALTH_UUID);
        health.m_22118_(new AttributeModifier(SOUL_HEALTH_UUID, "Soul strength", extra, AttributeModifier.Operation.ADDITION));
        mob.m_21153_(mob.m_21233_());
    }
}
