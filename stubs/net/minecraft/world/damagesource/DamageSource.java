// Stand-in for Minecraft's DamageSource (host): a damage type holder plus the direct and the causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;
    private final Entity directEntity;
    private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this(type, directEntity, causingEntity, null);
    }

    public DamageSource(Holder<DamageType> type, Vec3 position) {
        this(type, null, null, position);
    }

    public DamageSource(Holder<DamageType> type, Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null, null);
    }

    private DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity, Vec3 position) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.damageSourcePosition = position;
    }

    public Entity m_7640_() {
        return this.directEntity;
    }

    public Entity m_7639_() {
        return this.causingEntity;
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return this.type.m_203656_(tag);
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return this.type.m_203565_(key);
    }

    public DamageType m_269150_() {
        return this.type.m_203334_();
    }

    public Holder<DamageType> m_269415_() {
        return this.type;
    }

    public String m_19385_() {
        return this.m_269150_().msgId();
    }

    public float m_19377_() {
        return this.m_269150_().exhaustion();
    }

    public Vec3 m_7270_() {
        if (this.damageSourcePosition != null) {
            return this.damageSourcePosition;
        }
        return this.directEntity != null ? this.directEntity.m_20182_() : null;
    }

    public boolean m_7986_() {
        return this.causingEntity instanceof Player player && player.m_150110_().f_35937_;
    }

    @Override
    public String toString() {
        return "DamageSource (" + this.m_19385_() + ")";
    }
}
