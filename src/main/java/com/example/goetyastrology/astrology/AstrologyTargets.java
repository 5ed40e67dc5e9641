package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * The friend/foe rules for Astrology damage and shields, in one place.
 */
public final class AstrologyTargets {
    private AstrologyTargets() {}

    /**
     * Whether an Astrology spell from {@code caster} should <em>damage</em> {@code target}: any living
     * entity, except the caster, their own allies, anything owned by them, their allies or a protected
     * player, and a protected player.
     */
    public static boolean isFoe(LivingEntity caster, Entity target) {
        // Dead and non-living entities are never foes, so item and experience entities are
        // skipped.
        if (target == caster || !(target instanceof LivingEntity living) || !living.m_6084_()) {
            return false;
        }
        if (MobUtil.areAllies(caster, living)) {
            return false;
        }
        if (living instanceof Owned owned) {
            LivingEntity owner = owned.getTrueOwner();
            // An owned mob is spared when its owner is the caster, an ally, or a player who would
            // be protected, so a servant takes its owner's side.
            if (owner != null && (owner == caster || MobUtil.areAllies(caster, owner)
                    || isProtectedPlayer(caster, owner))) {
                return false;
            }
        }
        // Players are spared from player casters when PvP is off.
        return !isProtectedPlayer(caster, living);
    }

    /** Whether {@code target} counts as an ally of {@code caster} for shields / healing / chores. */
    public static boolean isAlly(LivingEntity caster, Entity target) {
        if (!(target instanceof LivingEntity living) || !living.m_6084_()) {
            return false;
        }
        // The caster counts as its own ally, unlike in isFoe where the caster is excluded first.
        if (living == caster || MobUtil.areAllies(caster, living)) {
            return true;
        }
        if (living instanceof Owned owned) {
            LivingEntity owner = owned.getTrueOwner();
            return owner != null && (owner == caster || MobUtil.areAllies(caster, owner));
        }
        return false;
    }

    /**
     * A player target is protected from a player caster when it is the caster itself or the server has
     * PvP turned off.
     */
    private static boolean isProtectedPlayer(LivingEntity caster, LivingEntity target) {
        // Both sides must be players; the null check on the server keeps this false off the
        // server.
        return target instanceof Player && caster instanceof Player
                && (target == caster || caster.m_9236_().m_7654_() != null
                && !caster.m_9236_().m_7654_().m_129799_());
    }
}
