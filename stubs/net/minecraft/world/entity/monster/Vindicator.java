// Stand-in for Minecraft's Vindicator (host): an illager that walks to its target and hits it.
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

public class Vindicator extends AbstractIllager {
    public Vindicator(EntityType<? extends Vindicator> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, false));
    }

    @Override
    public void m_7895_(int wave, boolean unused) {
    }

    /**
     * Minecraft's Vindicator returns its celebrate sound here; this stub returns null.
     */
    @Override
    public SoundEvent m_7930_() {
        return null;
    }
}
