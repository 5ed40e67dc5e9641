/*
 * Implements a spell that only works while the caster is airborne. conditionsMet rejects grounded
 * casters with a message before the base checks run. SpellResult computes damage and radius,
 * forces a downward plunge, registers the slam with AstrologyEvents and applies a marker effect.
 * The damage-per-block, cap and plunge-speed constants are package-private so the landing logic in
 * the same package can use them.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.example.goetyastrology.ModEffects;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Can only be cast in the air: sends the caster straight down and starts an
 * astral slam that is resolved on landing by AstrologyEvents.
 */
public class AstralSlamSpell extends AstrologySpell {
    private static final float BASE_DAMAGE = 12.0F;
    private static final float DAMAGE_PER_POTENCY = 2.0F;
    static final float DAMAGE_PER_BLOCK = 1.2F;
    static final float MAX_DAMAGE = 60.0F;
    static final double PLUNGE_SPEED = 2.5;
    private static final int SLAM_TICKS = 100;

    public int defaultSoulCost() {
        return 40;
    }

    public int defaultCastDuration() {
        return 16;
    }

    public int defaultSpellCooldown() {
        return 140;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.POTENCY.get(), ModEnchantments.RADIUS.get());
    }

    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        // The ground check runs before super.conditionsMet, so a grounded caster is refused
        // without the base conditions ever being checked.
        if (caster.m_20096_()) {
            if (caster instanceof Player player) {
                player.m_5661_(Component.m_237115_("info.goetyastrology.astral_slam.airborne_only"), true);
            }
            return false;
        }
        return super.conditionsMet(worldIn, caster);
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat stats) {
        float baseDamage = scaledDamage(caster, stats, BASE_DAMAGE, DAMAGE_PER_POTENCY);
        // Worked example: the slam radius is 4 blocks plus the Radius level, so level 2 gives 6.
        float radius = 4.0F + (float) stats.getRadius();

        // Horizontal motion is kept and only the vertical component is replaced with -2.5.
        caster.m_20334_(caster.m_20184_().f_82479_, -PLUNGE_SPEED, caster.m_20184_().f_82481_);
        // Setting this flag marks the motion change so the new velocity is sent to the client;
        // without it, a player's own movement could ignore the plunge.
        caster.f_19864_ = true;
        // The base damage and radius are handed over here; the per-block bonus and the 60 cap are
        // applied when the slam is resolved on landing.
        AstrologyEvents.beginAstralSlam(caster, baseDamage, radius);
        // The marker effect lasts 100 ticks at amplifier 0.
        caster.m_7292_(new MobEffectInstance(ModEffects.ASTRAL_SLAM.get(), SLAM_TICKS,
                0, false, true, true));
        worldIn.m_8767_(ParticleTypes.f_123760_, caster.m_20185_(), caster.m_20186_(),
                caster.m_20189_(), 30, 0.5, 0.5, 0.5, 0.3);
        playSound(worldIn, caster, ModSounds.CAST_SPELL.get());
    }
}
