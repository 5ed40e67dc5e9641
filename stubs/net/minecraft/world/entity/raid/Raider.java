// Stand-in for Minecraft's Raider (host): a monster that may belong to a raid wave.
package net.minecraft.world.entity.raid;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public abstract class Raider extends Monster {
    private Raid raid;
    private int wave;

    protected Raider(EntityType<? extends Raider> type, Level level) {
        super(type, level);
    }

    public abstract void m_7895_(int wave, boolean unused);

    public abstract SoundEvent m_7930_();

    /**
     * Saves only the wave; Minecraft also stores raid id and join flag.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Wave", this.wave);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.wave = tag.m_128451_("Wave");
    }
}
