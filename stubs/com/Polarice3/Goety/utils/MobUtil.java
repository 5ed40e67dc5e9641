// Replacement for Goety's MobUtil (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.config.MobsConfig;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.level.Level;

public final class MobUtil {
    /** How far {@link #moveDownToGround} lets an entity fall. */
    private static final int MAX_DROP = 16;

    private MobUtil() {
    }

    /**
     * Whether two entities are on the same side: the same entity, allied by team, owner and
     * servant, two servants of one owner, or a servant and its owner's ally.
     */
    public static boolean areAllies(@Nullable Entity first, @Nullable Entity second) {
        if (first == null || second == null) {
            return false;
        }
        if (first == second || first.m_7307_(second) || second.m_7307_(first)) {
            return true;
        }
        Entity firstOwner = owner(first);
        Entity secondOwner = owner(second);
        if (firstOwner != null && (firstOwner == second || firstOwner == secondOwner || firstOwner.m_7307_(second))) {
            return true;
        }
        return secondOwner != null && (secondOwner == first || secondOwner.m_7307_(first));
    }

    @Nullable
    private static Entity owner(Entity entity) {
        if (entity instanceof IOwned owned) {
            return owned.getTrueOwner();
        }
        if (entity instanceof OwnableEntity ownable) {
            return ownable.m_269323_();
        }
        return null;
    }

    /** How long a summoned servant lives, in ticks. */
    public static int getSummonLifespan(Level level) {
        return MobsConfig.SummonLifespan.get() * 20;
    }

    /** Drops the entity onto the first solid block below it (at most {@value #MAX_DROP} blocks). */
    public static void moveDownToGround(Entity entity) {
        Level level = entity.m_9236_();
        BlockPos pos = entity.m_20183_();
        int drop = 0;
        while (drop < MAX_DROP && !isSolid(level, pos.m_7495_())) {
            pos = pos.m_7495_();
            drop++;
        }
        if (drop > 0 && drop < MAX_DROP) {
            entity.m_6021_(entity.m_20185_(), pos.m_123342_(), entity.m_20189_());
        }
    }

    static boolean isSolid(Level level, BlockPos pos) {
        return !level.m_8055_(pos).m_60812_(level, pos).m_83281_();
    }
}
