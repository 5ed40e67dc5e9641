// Replacement for Goety's SoundUtil (outside code): small working version written from the mod's callers.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.init.ModSounds;

import net.minecraft.world.entity.LivingEntity;

public final class SoundUtil {
    private SoundUtil() {
    }

    /** The summoning sound at the caster. */
    public static void playNecromancerSummon(LivingEntity caster) {
        caster.m_9236_().m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                ModSounds.SUMMON_SPELL.get(), caster.m_5720_(), 1.0F, 1.0F);
    }
}
