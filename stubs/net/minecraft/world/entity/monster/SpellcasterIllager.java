// Stand-in for Minecraft's SpellcasterIllager (host): an illager that casts spells through two goals: one
// that holds still while casting and one that starts a cast at its target and performs it after a warm-up.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public abstract class SpellcasterIllager extends AbstractIllager {
    protected int f_33719_;
    private IllagerSpell currentSpell = IllagerSpell.NONE;

    protected SpellcasterIllager(EntityType<? extends SpellcasterIllager> type, Level level) {
        super(type, level);
    }

    /**
     * Minecraft answers from the spell tick count on the server and from synced entity data on
     * clients; this stub checks the current spell against NONE, so casting lasts until NONE is set
     * again.
     */
    public boolean m_33736_() {
        return this.currentSpell != IllagerSpell.NONE;
    }

    /**
     * Minecraft also writes the spell into synced entity data for clients; this stub doesn't.
     */
    public void m_33727_(IllagerSpell spell) {
        this.currentSpell = spell;
    }

    protected int m_33738_() {
        return this.f_33719_;
    }

    protected abstract SoundEvent m_7894_();

    /**
     * Minecraft also returns CELEBRATING for a celebrating illager that isn't casting; this stub
     * goes straight to CROSSED.
     */
    @Override
    public IllagerArmPose m_6768_() {
        return this.m_33736_() ? IllagerArmPose.SPELLCASTING : IllagerArmPose.CROSSED;
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (this.f_33719_ > 0) {
            this.f_33719_--;
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("SpellTicks", this.f_33719_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_33719_ = tag.m_128451_("SpellTicks");
    }

    public enum IllagerSpell {
        NONE,
        SUMMON_VEX,
        FANGS,
        WOLOLO,
        DISAPPEAR,
        BLINDNESS
    }

    /** Keeps the caster still and facing its target while a spell is being cast. */
    protected class SpellcasterCastingSpellGoal extends Goal {
        public SpellcasterCastingSpellGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return SpellcasterIllager.this.m_33738_() > 0;
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            SpellcasterIllager.this.m_21573_().m_26573_();
        }

        @Override
        public void m_8041_() {
            super.m_8041_();
            SpellcasterIllager.this.m_33727_(IllagerSpell.NONE);
        }

        @Override
        public void m_8037_() {
            LivingEntity target = SpellcasterIllager.this.m_5448_();
            if (target != null) {
                SpellcasterIllager.this.m_21563_().m_24960_(target, 10.0F, 10.0F);
            }
        }
    }

    /** Starts a cast at the target every casting interval and performs it after the warm-up. */
    protected abstract class SpellcasterUseSpellGoal extends Goal {
        protected int f_33774_;
        protected int f_33775_;

        protected SpellcasterUseSpellGoal() {
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = SpellcasterIllager.this.m_5448_();
            if (target == null || !target.m_6084_()) {
                return false;
            }
            if (SpellcasterIllager.this.m_33736_()) {
                return false;
            }
            return SpellcasterIllager.this.f_19797_ >= this.f_33775_;
        }

        @Override
        public boolean m_8045_() {
            LivingEntity target = SpellcasterIllager.this.m_5448_();
            return target != null && target.m_6084_() && this.f_33774_ > 0;
        }

        @Override
        public void m_8056_() {
            this.f_33774_ = this.m_183277_(this.m_8069_());
            SpellcasterIllager.this.f_33719_ = this.m_8089_();
            this.f_33775_ = SpellcasterIllager.this.f_19797_ + this.m_8067_();
            SoundEvent sound = this.m_7030_();
            if (sound != null) {
                SpellcasterIllager.this.m_5496_(sound, 1.0F, 1.0F);
            }
            SpellcasterIllager.this.m_33727_(this.m_7269_());
        }

        @Override
        public void m_8037_() {
            this.f_33774_--;
            if (this.f_33774_ == 0) {
                this.m_8130_();
                SoundEvent sound = SpellcasterIllager.this.m_7894_();
                if (sound != null) {
                    SpellcasterIllager.this.m_5496_(sound, 1.0F, 1.0F);
                }
            }
        }

        protected abstract void m_8130_();

        protected int m_8069_() {
            return 20;
        }

        protected abstract int m_8089_();

        protected abstract int m_8067_();

        protected abstract SoundEvent m_7030_();

        protected abstract IllagerSpell m_7269_();
    }
}
