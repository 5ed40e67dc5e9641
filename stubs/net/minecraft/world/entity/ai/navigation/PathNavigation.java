// Stand-in for Minecraft's PathNavigation (host): walks a mob in a straight line toward a position or entity
// (no path finding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob f_26494_;
    private Entity targetEntity;
    private Vec3 targetPos;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.f_26494_ = mob;
    }

    /**
     * Minecraft computes a path here and returns false when none is found; this stub always
     * returns true.
     */
    public boolean m_5624_(Entity entity, double speed) {
        this.targetEntity = entity;
        this.targetPos = entity.m_20182_();
        this.speedModifier = speed;
        return true;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetPos = new Vec3(x, y, z);
        this.speedModifier = speed;
        return true;
    }

    public boolean m_26571_() {
        return this.targetPos == null;
    }

    public void m_26573_() {
        this.targetPos = null;
        this.targetEntity = null;
    }

    public void m_7638_() {
        if (this.targetPos == null) {
            return;
        }
        if (this.targetEntity != null) {
            if (!this.targetEntity.m_6084_()) {
                this.m_26573_();
                return;
            }
            this.targetPos = this.targetEntity.m_20182_();
        }
        double dx = this.targetPos.f_82479_ - this.f_26494_.m_20185_();
        double dz = this.targetPos.f_82481_ - this.f_26494_.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double reach = this.targetEntity != null ? this.f_26494_.m_20205_() / 2.0D + this.targetEntity.m_20205_() / 2.0D + 0.5D : 0.5D;
        if (distance <= reach) {
            if (this.targetEntity == null) {
                this.m_26573_();
            }
            return;
        }
        double speed = Math.min(distance - reach + 0.01D,
                this.f_26494_.m_21133_(Attributes.f_22279_) * this.speedModifier);
        Vec3 motion = this.f_26494_.m_20184_();
        // Minecraft feeds path nodes to the mob's move control; this stub sets velocity and yaw
        // directly.
        this.f_26494_.m_20334_(dx / distance * speed, motion.f_82480_, dz / distance * speed);
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        this.f_26494_.m_146922_(yaw);
        this.f_26494_.f_20883_ = yaw;
    }
}
