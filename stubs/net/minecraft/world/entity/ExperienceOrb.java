// Stand-in for Minecraft's ExperienceOrb (host): experience dropped in the level; a touching player takes it.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    public int f_20770_;
    private int age;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.f_20570_, level);
        this.m_6034_(x, y, z);
        this.f_20770_ = value;
    }

    /**
     * One orb takes the whole amount; Minecraft splits it into several orbs.
     */
    public static void m_147082_(Level level, Vec3 pos, int amount) {
        if (amount > 0) {
            level.m_7967_(new ExperienceOrb(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, amount));
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (++this.age >= 6000) {
            this.m_146870_();
        }
    }

    public void m_6123_(Player player) {
        // Unlike Minecraft, no pickup delay or item repair comes first.
        if (!this.m_9236_().f_46443_ && !this.m_213877_()) {
            player.m_6756_(this.f_20770_);
            this.m_146870_();
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.f_20770_ = tag.m_128451_("Value");
        this.age = tag.m_128451_("Age");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Value", this.f_20770_);
        tag.m_128405_("Age", this.age);
    }
}
