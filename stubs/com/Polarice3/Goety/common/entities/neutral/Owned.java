// Replacement for Goety's Owned (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.utils.MobUtil;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A mob that can serve an owner (kept by UUID, saved with the mob). Servants side with their
 * owner: allied to it and its allies, and they take on what a mob owner fights. An ownerless
 * servant set hostile hunts players.
 */
public abstract class Owned extends PathfinderMob implements IOwned, OwnableEntity {
    /** How far a hostile servant looks for a player to hunt. */
    private static final double HUNT_RANGE = 16.0D;

    @Nullable
    private UUID ownerId;
    @Nullable
    private LivingEntity ownerCache;
    private boolean hostile;
    private boolean natural;

    protected Owned(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Nullable
    @Override
    public UUID getOwnerId() {
        return this.ownerId;
    }

    @Override
    public void setOwnerId(@Nullable UUID id) {
        this.ownerId = id;
        if (this.ownerCache != null && !this.ownerCache.m_20148_().equals(id)) {
            this.ownerCache = null;
        }
    }

    /** getOwnerUUID */
    @Nullable
    @Override
    public UUID m_21805_() {
        return this.ownerId;
    }

    /** getOwner */
    @Nullable
    @Override
    public LivingEntity m_269323_() {
        return this.getTrueOwner();
    }

    /** The owner, found by its UUID in the level when not cached (null when absent). */
    @Nullable
    @Override
    public LivingEntity getTrueOwner() {
        if (this.ownerId == null) {
            return null;
        }
        if (this.ownerCache == null || this.ownerCache.m_213877_()) {
            this.ownerCache = null;
            if (this.m_9236_() instanceof ServerLevel serverLevel
                    && serverLevel.m_8791_(this.ownerId) instanceof LivingEntity living) {
                this.ownerCache = living;
            }
        }
        return this.ownerCache;
    }

    @Override
    public void setTrueOwner(@Nullable LivingEntity owner) {
        this.ownerCache = owner;
        this.ownerId = owner != null ? owner.m_20148_() : null;
    }

    public boolean isHostile() {
        return this.hostile;
    }

    public void setHostile(boolean hostile) {
        this.hostile = hostile;
    }

    /** Whether the mob came about on its own rather than being summoned. */
    public boolean isNatural() {
        return this.natural;
    }

    public void setNatural(boolean natural) {
        this.natural = natural;
    }

    @Override
    public boolean m_7307_(Entity other) {
        LivingEntity owner = this.getTrueOwner();
        if (owner != null && (other == owner || owner.m_7307_(other)
                || other instanceof IOwned owned && owned.getTrueOwner() == owner)) {
            return true;
        }
        return super.m_7307_(other);
    }

    /** Servants never pick their owner or its allies as a target. */
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        if (target != null && this.getTrueOwner() != null && MobUtil.areAllies(this, target)) {
            return;
        }
        super.m_6710_(target);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new ServantTargetGoal());
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.ownerId != null) {
            tag.m_128362_("Owner", this.ownerId);
        }
        tag.m_128379_("Hostile", this.hostile);
        tag.m_128379_("Natural", this.natural);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setOwnerId(tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null);
        this.hostile = tag.m_128471_("Hostile");
        this.natural = tag.m_128471_("Natural");
    }

    /**
     * Picks the servant's target (no movement flags, so it runs beside the other goals): for an
     * owned servant whatever attacks its owner, else what its owner last attacked, else a mob
     * owner's target; for an ownerless hostile one the nearest player.
     */
    public class ServantTargetGoal extends Goal {
        @Override
        public boolean m_8036_() {
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity current = Owned.this.m_5448_();
            if (current != null && !current.m_6084_()) {
                Owned.this.m_6710_(null);
            }
            LivingEntity owner = Owned.this.getTrueOwner();
            if (owner != null) {
                LivingEntity wanted = pick(owner.m_21188_());
                if (wanted == null) {
                    wanted = pick(owner.m_21214_());
                }
                if (wanted == null && owner instanceof Mob mob) {
                    wanted = pick(mob.m_5448_());
                }
                if (wanted != null && wanted != Owned.this.m_5448_()) {
                    Owned.this.m_6710_(wanted);
                }
            } else if (Owned.this.hostile && Owned.this.m_5448_() == null) {
                Player nearest = null;
                for (Player player : Owned.this.m_9236_().m_6443_(Player.class,
                        Owned.this.m_20191_().m_82400_(HUNT_RANGE), player -> player.m_6084_())) {
                    if (nearest == null || Owned.this.m_20280_(player) < Owned.this.m_20280_(nearest)) {
                        nearest = player;
                    }
                }
                if (nearest != null) {
                    Owned.this.m_6710_(nearest);
                }
            }
        }

        @Nullable
        private LivingEntity pick(@Nullable LivingEntity candidate) {
            return candidate != null && candidate != Owned.this && candidate.m_6084_()
                    && !MobUtil.areAllies(Owned.this, candidate) ? candidate : null;
        }
    }
}
