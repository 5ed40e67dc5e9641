// Stand-in for Minecraft's TamableAnimal (host): tame flag and owner UUID.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends PathfinderMob implements OwnableEntity {
    private UUID ownerUUID;
    private boolean tame;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    @Override
    public UUID m_21805_() {
        return this.ownerUUID;
    }

    public void m_21816_(UUID owner) {
        this.ownerUUID = owner;
    }

    public boolean m_21824_() {
        return this.tame;
    }

    public void m_7105_(boolean tame) {
        this.tame = tame;
    }

    /**
     * Finds the owner only on a server level; the game looks it up among the level's players.
     */
    @Override
    public LivingEntity m_269323_() {
        if (this.ownerUUID == null) {
            return null;
        }
        if (this.m_9236_() instanceof ServerLevel level && level.m_8791_(this.ownerUUID) instanceof LivingEntity owner) {
            return owner;
        }
        return null;
    }

    @Override
    public boolean m_7307_(Entity other) {
        if (this.m_21824_()) {
            LivingEntity owner = this.m_269323_();
            if (other == owner) {
                return true;
            }
            if (owner != null) {
                return owner.m_7307_(other);
            }
        }
        return super.m_7307_(other);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
        tag.m_128379_("Tame", this.tame);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.ownerUUID = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        this.tame = tag.m_128471_("Tame");
    }
}
