// Replacement for Goety's Owned (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.utils.MobUtil;

import java.util.UUID;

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
 * A mob that can serve an owner (kept by UUID and saved). Servants are allied to their owner and
 * its allies and fight its foes; an ownerless servant set hostile hunts players.
 */
public abstract class Owned extends PathfinderMob implements IOwned, OwnableEntity {
    private static final double HUNT_RANGE = 16.0D;

    private UUID ownerId;
    private LivingEntity ownerCache;
    private boolean hostile;
    private boolean natural;

    protected Owned(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    public UUID getOwnerId() {
        return this.ownerId;
    }

    /** getOwnerUUID */
    @Override
    public UUID m_21805_() {
        return this.ownerId;
    }

    /** getOwner */
    @Override
    public LivingEntity m_269323_() {
        return this.getTrueOwner();
    }

    /** The owner, looked up by UUID in the level when not cached. */
    @Override
    public LivingEntity getTrueOwner() {
        if (this.ownerId != null && (this.ownerCache == null || this.ownerCache.m_213877_())) {
            this.ownerCache = this.m_9236_() instanceof ServerLevel serverLevel
                    && serverLevel.m_8791_(this.ownerId) instanceof LivingEntity living ? living : null;
        }
        return this.ownerId != null ? this.ownerCache : null;
    }

    @Override
    public void setTrueOwner(LivingEntity owner) {
        this.ownerCache = owner;
        this.ownerId = owner != null ? owner.m_20148_() : null;
    }

    public boolean isHostile() {
        return this.hostile;
    }

    public void setHostile(boolean hostile) {
        this.hostile = hostile;
    }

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

    /** Servants never target their owner or its allies. */
    @Override
    public void m_6710_(LivingEntity target) {
        if (target == null || this.getTrueOwner() == null || !MobUtil.areAllies(this, target)) {
            super.m_6710_(target);
        }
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
        this.ownerId = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        this.ownerCache = null;
        this.hostile = tag.m_128471_("Hostile");
        this.natural = tag.m_128471_("Natural");
    }

    /**
     * Picks the target (no flags, so it runs beside movement goals): what attacks the owner, else
     * what the owner last attacked, else a mob owner's target; ownerless and hostile, the nearest player.
     */
    public class ServantTargetGoal extends Goal {
        @Override
        public boolean m_8036_() {
            return true;
        }

        @Override
        public void m_8037_() {
            Owned self = Owned.this;
            if (self.m_5448_() != null && !self.m_5448_().m_6084_()) {
                self.m_6710_(null);
            }
            LivingEntity owner = self.getTrueOwner();
            if (owner != null) {
                LivingEntity wanted = pick(owner.m_21188_());
                wanted = wanted != null ? wanted : pick(owner.m_21214_());
                wanted = wanted != null || !(owner instanceof Mob mob) ? wanted : pick(mob.m_5448_());
                if (wanted != null && wanted != self.m_5448_()) {
                    self.m_6710_(wanted);
                }
            } else if (self.hostile && self.m_5448_() == null) {
                Player nearest = null;
                for (Player player : self.m_9236_().m_6443_(Player.class, self.m_20191_().m_82400_(HUNT_RANGE), Player::m_6084_)) {
                    if (nearest == null || self.m_20280_(player) < self.m_20280_(nearest)) {
                        nearest = player;
                    }
                }
                if (nearest != null) {
                    self.m_6710_(nearest);
                }
            }
        }

        private LivingEntity pick(LivingEntity candidate) {
            return candidate != null && candidate != Owned.this && candidate.m_6084_()
                    && !MobUtil.areAllies(Owned.this, candidate) ? candidate : null;
        }
    }
}
