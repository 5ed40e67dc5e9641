// Replacement for Goety's SummonSpell (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobUtil;

import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A spell that summons servants. Casting is refused while the caster already has
 * {@link #summonLimit} living servants matching {@link #summonPredicate} (unless shifting, which
 * spells use for their other mode).
 */
public abstract class SummonSpell extends Spell {
    /** How far from the caster its servants are counted. */
    public static final double SUMMON_COUNT_RANGE = 128.0D;

    /** Ticks the caster is slowed after summoning. */
    public int SummonDownDuration() {
        return 0;
    }

    @Override
    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SUMMON.get();
    }

    public int summonLimit() {
        return Integer.MAX_VALUE;
    }

    /** Which of the caster's servants count toward the limit. */
    public Predicate<LivingEntity> summonPredicate() {
        return living -> false;
    }

    @Override
    public boolean conditionsMet(ServerLevel level, LivingEntity caster) {
        if (this.isShifting(caster) || this.summonCount(level, caster) < this.summonLimit()) {
            return true;
        }
        if (caster instanceof Player player) {
            player.m_5661_(Component.m_237115_("info.goety.summon.limit"), true);
        }
        return false;
    }

    /** The caster's living servants that match {@link #summonPredicate}. */
    public int summonCount(ServerLevel level, LivingEntity caster) {
        Predicate<LivingEntity> predicate = this.summonPredicate();
        return level.m_6443_(LivingEntity.class, caster.m_20191_().m_82400_(SUMMON_COUNT_RANGE),
                living -> living.m_6084_() && living instanceof IOwned owned
                        && owned.getTrueOwner() == caster && predicate.test(living)).size();
    }

    /** Shared start of every summon: the caster stops being hunted by its own servants. */
    public void commonResult(ServerLevel level, LivingEntity caster) {
        for (Mob servant : level.m_6443_(Mob.class, caster.m_20191_().m_82400_(SUMMON_COUNT_RANGE),
                mob -> mob instanceof IOwned owned && owned.getTrueOwner() == caster && mob.m_5448_() == caster)) {
            servant.m_6710_(null);
        }
    }

    /** Potency makes the servant stronger: Strength of level {@code potency}. */
    public void buffSummon(LivingEntity caster, Mob summon, int potency) {
        if (potency > 0) {
            summon.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, potency - 1));
        }
    }

    /** Hook for servants that feed on their owner; nothing to do in this replacement. */
    public void SummonSap(LivingEntity caster, Mob summon) {
    }

    /** The servant attacks the caster's current target: a mob's target, or what the caster last attacked. */
    public void setTarget(LivingEntity caster, Mob summon) {
        LivingEntity target = caster instanceof Mob mob ? mob.m_5448_() : caster.m_21214_();
        if (target != null && target.m_6084_() && !MobUtil.areAllies(summon, target)) {
            summon.m_6710_(target);
        }
    }

    /** Hook run once the servant is in the level. */
    public void uponSummon(ServerLevel level, LivingEntity caster, ItemStack staff, Mob summon) {
    }

    /** Counts the summon for a player caster (kept in its persistent data). */
    public void summonAdvancement(LivingEntity caster, LivingEntity summon) {
        if (caster instanceof Player player) {
            String key = "goety:summons";
            player.getPersistentData().m_128405_(key, player.getPersistentData().m_128451_(key) + 1);
        }
    }

    /** Slows the caster for {@link #SummonDownDuration} ticks. */
    public void SummonDown(LivingEntity caster) {
        if (this.SummonDownDuration() > 0) {
            caster.m_7292_(new MobEffectInstance(MobEffects.f_19597_, this.SummonDownDuration(), 0));
        }
    }
}
