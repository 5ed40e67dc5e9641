package com.example.goetyastrology.astrology;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Horizontal knockback pushing a victim directly away from a source. */
public final class AstrologyKnockback {
    private AstrologyKnockback() {}

    public static void shoveAway(LivingEntity source, LivingEntity victim, double push, double lift) {
        Vec3 away = new Vec3(victim.m_20185_() - source.m_20185_(), 0, victim.m_20189_() - source.m_20189_());
        // Below 0.01 blocks apart the direction is too small to normalise reliably.
        if (away.m_82556_() < 1.0E-4) {
            // Victim sits on the source: pick a random horizontal direction, falling back to +X.
            RandomSource random = victim.m_217043_();
            away = new Vec3(random.m_188500_() - 0.5, 0, random.m_188500_() - 0.5);
            // Guards against a near-zero random vector before normalising.
            if (away.m_82556_() < 1.0E-6) away = new Vec3(1, 0, 0);
        }
        away = away.m_82541_();
        // Airborne victims keep their current vertical speed; only grounded ones are lifted.
        double y = victim.m_20096_() ? lift : victim.m_20184_().f_82480_;
        victim.m_20334_(away.f_82479_ * push, y, away.f_82481_ * push);
        // Marks the victim as pushed and its motion as changed so the new velocity reaches
        // clients.
        victim.f_19812_ = true;
        victim.f_19864_ = true;
    }
}
