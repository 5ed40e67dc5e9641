// Stand-in for Minecraft's LookControl (host): turns a mob's head and body toward a point at once.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    protected final Mob f_24937_;
    private Vec3 wanted;

    public LookControl(Mob mob) {
        this.f_24937_ = mob;
    }

    /**
     * yMax and xMax are ignored and m_8128_ turns at once; Minecraft's look control limits each
     * tick's turn by them.
     */
    public void m_24960_(Entity entity, float yMax, float xMax) {
        this.m_24946_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
    }

    public void m_24946_(double x, double y, double z) {
        this.wanted = new Vec3(x, y, z);
    }

    public void m_8128_() {
        if (this.wanted == null) {
            return;
        }
        double dx = this.wanted.f_82479_ - this.f_24937_.m_20185_();
        double dy = this.wanted.f_82480_ - this.f_24937_.m_20188_();
        double dz = this.wanted.f_82481_ - this.f_24937_.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        this.f_24937_.f_20885_ = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        this.f_24937_.m_146926_((float) -Math.toDegrees(Math.atan2(dy, horizontal)));
        this.wanted = null;
    }
}
