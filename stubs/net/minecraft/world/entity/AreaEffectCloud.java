// Stand-in for Minecraft's AreaEffectCloud (host): a lingering cloud that applies its effects to living
// entities inside its radius until its duration runs out.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Lingering cloud that, every fifth server tick after its wait time, gives copies of its effects
 * to living entities within its radius, at most once per reapplication delay for each entity.
 */
public class AreaEffectCloud extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final Map<Entity, Integer> victims = new HashMap<>();
    private ParticleOptions particle;
    private float radius = 3.0F;
    private int duration = 600;
    private int waitTime = 20;
    private int reapplicationDelay = 20;
    private float radiusOnUse;
    private float radiusPerTick;
    private LivingEntity owner;
    private UUID ownerUUID;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        this(EntityType.f_20476_, level);
        this.m_6034_(x, y, z);
    }

    @Override
    protected void m_8097_() {
    }

    public void m_19716_(MobEffectInstance effect) {
        this.effects.add(effect);
    }

    public void m_19712_(float radius) {
        this.radius = radius;
    }

    public void m_19734_(int duration) {
        this.duration = duration;
    }

    public void m_19740_(int waitTime) {
        this.waitTime = waitTime;
    }

    public void m_19732_(float radiusOnUse) {
        this.radiusOnUse = radiusOnUse;
    }

    public void m_19738_(float radiusPerTick) {
        this.radiusPerTick = radiusPerTick;
    }

    public void m_19724_(ParticleOptions particle) {
        this.particle = particle;
    }

    public void m_19718_(LivingEntity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    public LivingEntity m_19749_() {
        return this.owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.f_19797_ >= this.waitTime + this.duration) {
            this.m_146870_();
            return;
        }
        boolean waiting = this.f_19797_ < this.waitTime;
        if (waiting) {
            return;
        }
        if (this.radiusPerTick != 0.0F) {
            this.radius += this.radiusPerTick;
            if (this.radius < 0.5F) {
                this.m_146870_();
                return;
            }
        }
        if (this.f_19797_ % 5 != 0) {
            return;
        }
        this.victims.entrySet().removeIf(e -> this.f_19797_ >= e.getValue());
        if (this.effects.isEmpty()) {
            return;
        }
        // The search box spans 0.5 below to 2 above the cloud, where the game uses the cloud's own
        // 0.5-tall box; instant effects also go through the plain add call, not the game's
        // separate instant path.
        AABB box = new AABB(this.m_20185_() - this.radius, this.m_20186_() - 0.5D, this.m_20189_() - this.radius,
                this.m_20185_() + this.radius, this.m_20186_() + 2.0D, this.m_20189_() + this.radius);
        for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, box)) {
            if (this.victims.containsKey(living) || !living.m_6084_()) {
                continue;
            }
            double dx = living.m_20185_() - this.m_20185_();
            double dz = living.m_20189_() - this.m_20189_();
            if (dx * dx + dz * dz > this.radius * this.radius) {
                continue;
            }
            this.victims.put(living, this.f_19797_ + this.reapplicationDelay);
            for (MobEffectInstance effect : this.effects) {
                living.m_147207_(new MobEffectInstance(effect), this);
            }
            if (this.radiusOnUse != 0.0F) {
                this.radius += this.radiusOnUse;
                if (this.radius < 0.5F) {
                    this.m_146870_();
                    return;
                }
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.radius = tag.m_128457_("Radius");
        this.duration = tag.m_128451_("Duration");
        this.waitTime = tag.m_128451_("WaitTime");
        this.radiusOnUse = tag.m_128457_("RadiusOnUse");
        this.radiusPerTick = tag.m_128457_("RadiusPerTick");
        this.ownerUUID = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Radius", this.radius);
        tag.m_128405_("Duration", this.duration);
        tag.m_128405_("WaitTime", this.waitTime);
        tag.m_128350_("RadiusOnUse", this.radiusOnUse);
        tag.m_128350_("RadiusPerTick", this.radiusPerTick);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
    }
}
