// Stand-in for Minecraft's LookAtPlayerGoal (host): now and then looks at the nearest entity of a class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob f_25512_;
    protected Entity f_25513_;
    protected final float f_25514_;
    protected final Class<? extends LivingEntity> f_25516_;
    private final float probability;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this(mob, lookAtType, lookDistance, 0.02F);
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability) {
        this.f_25512_ = mob;
        this.f_25516_ = lookAtType;
        this.f_25514_ = lookDistance;
        this.probability = probability;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (this.f_25512_.m_217043_().m_188501_() >= this.probability) {
            return false;
        }
        // Minecraft's goal first looks at the mob's attack target when it has one, and it searches
        // a box only 3 blocks tall; this stub always scans a cube of the look distance.
        Entity nearest = null;
        double best = this.f_25514_ * this.f_25514_;
        for (LivingEntity candidate : this.f_25512_.m_9236_().m_45976_(this.f_25516_,
                this.f_25512_.m_20191_().m_82400_(this.f_25514_))) {
            double distance = candidate.m_20280_(this.f_25512_);
            if (candidate != this.f_25512_ && candidate.m_6084_() && distance <= best) {
                best = distance;
                nearest = candidate;
            }
        }
        this.f_25513_ = nearest;
        return nearest != null;
    }

    @Override
    public boolean m_8045_() {
        return this.f_25513_ != null && this.f_25513_.m_6084_()
                && this.f_25512_.m_20280_(this.f_25513_) <= this.f_25514_ * this.f_25514_ && this.lookTime > 0;
    }

    @Override
    public void m_8056_() {
        this.lookTime = 40 + this.f_25512_.m_217043_().m_188503_(40);
    }

    @Override
    public void m_8041_() {
        this.f_25513_ = null;
    }

    @Override
    public void m_8037_() {
        if (this.f_25513_ != null && this.f_25513_.m_6084_()) {
            this.f_25512_.m_21563_().m_24946_(this.f_25513_.m_20185_(), this.f_25513_.m_20188_(), this.f_25513_.m_20189_());
            this.lookTime--;
        }
    }
}
