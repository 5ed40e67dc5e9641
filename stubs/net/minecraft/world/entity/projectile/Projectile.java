// Stand-in for Minecraft's Projectile (host): an entity with an owner that hits entities or blocks.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) {
        this.ownerUUID = owner == null ? null : owner.m_20148_();
        this.cachedOwner = owner;
    }

    public Entity m_19749_() {
        if (this.cachedOwner != null && !this.cachedOwner.m_213877_()) {
            return this.cachedOwner;
        }
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel level) {
            this.cachedOwner = level.m_8791_(this.ownerUUID);
            return this.cachedOwner;
        }
        return null;
    }

    @Override
    public void m_8119_() {
        if (!this.leftOwner) {
            Entity owner = this.m_19749_();
            this.leftOwner = owner == null || !owner.m_20191_().m_82400_(1.0D).m_82381_(this.m_20191_());
        }
        super.m_8119_();
    }

    /**
     * Before leaving the owner only the owner itself is skipped; Minecraft skips anything sharing
     * the owner's root vehicle.
     */
    protected boolean m_5603_(Entity target) {
        if (target.m_5833_() || !target.m_6084_() || !target.m_6087_()) {
            return false;
        }
        Entity owner = this.m_19749_();
        return owner == null || this.leftOwner || target != owner;
    }

    protected void m_6532_(HitResult result) {
        HitResult.Type type = result.m_6662_();
        if (type == HitResult.Type.ENTITY) {
            this.m_5790_((EntityHitResult) result);
        } else if (type == HitResult.Type.BLOCK) {
            this.m_8060_((BlockHitResult) result);
        }
    }

    protected void m_5790_(EntityHitResult result) {
    }

    protected void m_8060_(BlockHitResult result) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
        if (this.leftOwner) {
            tag.m_128379_("LeftOwner", true);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
            this.cachedOwner = null;
        }
        this.leftOwner = tag.m_128471_("LeftOwner");
    }
}
