// Stand-in for Minecraft's AbstractHurtingProjectile (host): a fireball-like projectile that flies straight
// (motion plus power, times inertia), hits what is on its path and leaves a trail particle.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
    public double f_36813_;
    public double f_36814_;
    public double f_36815_;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        Entity owner = this.m_19749_();
        if (!this.m_9236_().f_46443_ && owner != null && owner.m_213877_()) {
            this.m_146870_();
            return;
        }
        super.m_8119_();
        if (this.m_5931_()) {
            this.m_20254_(1);
        }
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hit);
        }
        if (this.m_213877_()) {
            return;
        }
        Vec3 motion = this.m_20184_();
        double x = this.m_20185_() + motion.f_82479_;
        double y = this.m_20186_() + motion.f_82480_;
        double z = this.m_20189_() + motion.f_82481_;
        ProjectileUtil.m_37284_(this, 0.2F);
        // Water is not checked: Minecraft slows a submerged projectile to 0.8 inertia and shows
        // bubbles instead.
        float inertia = this.m_6884_();
        this.m_20256_(motion.m_82520_(this.f_36813_, this.f_36814_, this.f_36815_).m_82490_(inertia));
        ParticleOptions trail = this.m_5967_();
        if (trail != null) {
            this.m_9236_().m_7106_(trail, x, y + 0.5D, z, 0.0D, 0.0D, 0.0D);
        }
        this.m_6034_(x, y, z);
    }

    protected boolean m_5931_() {
        return true;
    }

    protected ParticleOptions m_5967_() {
        return ParticleTypes.f_123744_;
    }

    protected float m_6884_() {
        return 0.95F;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    /**
     * Always refuses damage, whereas Minecraft lets an attacker turn the projectile along its look
     * and become its owner.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_("xPower", this.f_36813_);
        tag.m_128347_("yPower", this.f_36814_);
        tag.m_128347_("zPower", this.f_36815_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_36813_ = tag.m_128459_("xPower");
        this.f_36814_ = tag.m_128459_("yPower");
        this.f_36815_ = tag.m_128459_("zPower");
    }
}
