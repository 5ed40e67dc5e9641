// Replacement for Goety's SpellExplosion (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.utils;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

/**
 * A blast that breaks no blocks: constructing it hurts every living entity within {@code radius}
 * of the centre with {@code damage} from {@code damageSource}, sparing the source and its allies.
 */
public class SpellExplosion {
    public final double x;
    public final double y;
    public final double z;
    public final float radius;
    public final List<LivingEntity> hurt;

    public SpellExplosion(ServerLevel level, @Nullable Entity source, DamageSource damageSource,
                          double x, double y, double z, float radius, float damage) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.hurt = new java.util.ArrayList<>();
        for (Entity entity : explosionRangeEntities(level, source, x, y, z, radius)) {
            if (entity instanceof LivingEntity living && living.m_6084_() && !MobUtil.areAllies(source, living)) {
                if (living.m_6469_(damageSource, damage)) {
                    this.hurt.add(living);
                }
            }
        }
    }

    /** Every entity (but {@code source}) whose position is within {@code radius} of the centre. */
    public static List<Entity> explosionRangeEntities(ServerLevel level, @Nullable Entity source,
                                                      double x, double y, double z, float radius) {
        AABB area = new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        return level.m_6443_(Entity.class, area,
                entity -> entity != source && entity.m_20275_(x, y, z) <= (double) radius * radius);
    }
}
