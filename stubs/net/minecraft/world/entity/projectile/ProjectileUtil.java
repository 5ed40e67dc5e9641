// Stand-in for Minecraft's ProjectileUtil (host): finds what a moving entity hits along its path.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    public static HitResult m_278158_(Entity projectile, Predicate<Entity> filter) {
        Vec3 motion = projectile.m_20184_();
        Level level = projectile.m_9236_();
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(motion);
        HitResult blockHit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            to = blockHit.m_82450_();
        }
        EntityHitResult entityHit = m_37304_(level, projectile, from, to,
                projectile.m_20191_().m_82369_(motion).m_82400_(1.0D), filter);
        return entityHit != null ? entityHit : blockHit;
    }

    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box,
                                           Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity hit = null;
        for (Entity candidate : level.m_6249_(projectile, box, filter)) {
            AABB bounds = candidate.m_20191_().m_82400_(0.3D);
            Optional<Vec3> point = bounds.m_82371_(from, to);
            if (point.isPresent()) {
                double distance = from.m_82557_(point.get());
                if (distance < best) {
                    best = distance;
                    hit = candidate;
                }
            } else if (bounds.m_82390_(from)) {
                best = 0.0D;
                hit = candidate;
            }
        }
        return hit == null ? null : new EntityHitResult(hit);
    }

    public static void m_37284_(Entity entity, float turn) {
        Vec3 motion = entity.m_20184_();
        if (motion.m_82556_() == 0.0D) {
            return;
        }
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        float yRot = (float) Math.toDegrees(Math.atan2(motion.f_82481_, motion.f_82479_)) + 90.0F;
        float xRot = (float) Math.toDegrees(Math.atan2(horizontal, motion.f_82480_)) - 90.0F;
        // Turns straight from the current angles, without Minecraft's wrapping into ±180 degrees,
        // so crossing the ±180 seam can swing the long way round.
        entity.m_146926_(entity.m_146909_() + (xRot - entity.m_146909_()) * turn);
        entity.m_146922_(entity.m_146908_() + (yRot - entity.m_146908_()) * turn);
    }
}
