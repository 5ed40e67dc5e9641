package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.utils.WandUtil;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * The shared staff-only gate for the Astrology spells: without the right staff the cast is refused
 * and a player caster is told so.
 */
final class AstrologyWandGate {
    private static final String REFUSAL_KEY = "spell.goetyastrology.stars_refuse";

    private AstrologyWandGate() {}

    /** Whether {@code caster} may cast this spell; speaks the refusal when they may not. */
    static boolean allows(Spell spell, LivingEntity caster) {
        // The wand lookup result is passed straight to the spell's staff test; a refusal returns
        // false without consuming anything here.
        if (spell.rightStaff(WandUtil.findWand(caster))) {
            return true;
        }
        if (caster instanceof Player player) {
            // The true flag sends the refusal to the action bar rather than chat; the key is a
            // translation key resolved on the client.
            player.m_5661_(Component.m_237115_(REFUSAL_KEY)
                    .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        }
        return false;
    }
}
