package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.entities.ally.Summoned;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

/**
 * Finds the caster's own living summoned servants.
 */
public final class AstrologyServants {
    private AstrologyServants() {}

    /** Living servants bound to {@code owner}, searched within {@code radius}. */
    public static List<Summoned> nearby(LivingEntity owner, double radius) {
        // The search box is the owner's bounding box grown by radius on every side, so the reach
        // is a cube, not a sphere.
        AABB area = owner.m_20191_().m_82400_(radius);
        // Both the liveness check and identity comparison with the true owner are needed; a
        // servant of an ally or a dead one is left out.
        return owner.m_9236_().m_6443_(Summoned.class, area,
                servant -> servant.m_6084_() && servant.getTrueOwner() == owner);
    }
}
