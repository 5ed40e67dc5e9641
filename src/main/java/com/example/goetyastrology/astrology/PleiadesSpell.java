/*
 * Each pulse counts the living mobs near the caster whose m_5448_ is the caster and turns that
 * count, capped at ten, into a short Pleiades effect whose amplifier is one less than the count.
 * The effect is reapplied only when the count changes or when the current instance is near its
 * end, so repeated pulses with a steady count leave it alone.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.magic.SpellStat;
import com.example.goetyastrology.ModEffects;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

public class PleiadesSpell extends AstrologyEverChargeSpell {
    private static final double BASE_RADIUS = 16.0;
    private static final int CAST_UP = 20;
    private static final int PULSE_INTERVAL = 2;
    private static final int SHOTS = 300;
    private static final int MAX_STACKS = 10;
    private static final int GRACE_TICKS = 12;
    private static final int REFRESH_BELOW = 6;

    public int defaultSoulCost() {
        return 1;
    }

    public int defaultCastUp() {
        return CAST_UP;
    }

    public int Cooldown() {
        return PULSE_INTERVAL;
    }

    public int shotsNumber() {
        return SHOTS;
    }

    public int defaultSpellCooldown() {
        return 60;
    }

    @Override
    public void SpellResult(ServerLevel world, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        double radius = pulseRadius(spellStat, BASE_RADIUS);
        AABB area = caster.m_20191_().m_82400_(radius);
        List<Mob> hunters = world.m_6443_(Mob.class, area,
                mob -> mob.m_6084_() && mob.m_5448_() == caster);
        // For example, 3 hunters give stacks 3 and amplifier 2, and 15 hunters are capped at 10.
        // With none, there is no effect and no particles.
        int stacks = Math.min(hunters.size(), MAX_STACKS);
        if (stacks == 0) {
            return;
        }
        MobEffectInstance current = caster.m_21124_(ModEffects.PLEIADES.get());
        // Skip while the amplifier already matches and m_19557_ is still above 6 of the 12 grace
        // ticks, so a steady count is renewed only near its end.
        if (current != null && current.m_19564_() == stacks - 1 && current.m_19557_() > REFRESH_BELOW) {
            return;
        }
        // A changed count removes the old instance before the new one is added; a matching count
        // near its end is simply added again.
        if (current != null && current.m_19564_() != stacks - 1) {
            caster.m_21195_(ModEffects.PLEIADES.get());
        }
        caster.m_7292_(new MobEffectInstance(ModEffects.PLEIADES.get(), GRACE_TICKS, stacks - 1, false, true));
        world.m_8767_(ParticleTypes.f_123746_, caster.m_20185_(), caster.m_20186_() + 0.6, caster.m_20189_(),
                stacks, 0.4, 0.3, 0.4, 0.01);
    }
}
