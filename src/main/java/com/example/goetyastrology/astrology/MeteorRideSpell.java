package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.example.goetyastrology.ModEffects;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

/**
 * Meteor Ride: the caster turns themselves into the projectile, launched
 * where they're already looking. The ride itself, and the damage dealt to
 * what it crosses, is handled by {@link AstrologyEvents#beginMeteorRide}.
 */
public class MeteorRideSpell extends AstrologySpell {

    /** Base damage per target struck; Potency adds linearly. */
    private static final float BASE_DAMAGE = 25.0f;
    /**
     * Extra damage per Potency level, fed to scaledDamage with the base.
     */
    private static final float DAMAGE_PER_POTENCY = 3.0f;
    /** Base launch speed; Velocity adds 0.2 per level. */
    private static final double SPEED = 2.8;
    /** Duration of the Meteor Ride effect, in ticks. */
    private static final int RIDE_TICKS = 40;

    public int defaultSoulCost() {
        return 35;
    }

    public int defaultCastDuration() {
        return 20;
    }

    public int defaultSpellCooldown() {
        return 120;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.POTENCY.get(), ModEnchantments.VELOCITY.get());
    }

    @Override
    public void SpellResult(ServerLevel world, LivingEntity caster, ItemStack staff, SpellStat stats) {
        float damage = scaledDamage(caster, stats, BASE_DAMAGE, DAMAGE_PER_POTENCY);
        // Velocity level 3 gives 2.8 + 0.6 = 3.4 blocks per tick.
        double speed = SPEED + stats.getVelocity() * 0.2;

        // Normalised so the launch speed alone sets the velocity magnitude.
        Vec3 look = caster.m_20154_().m_82541_();
        // Clears the grounded flag before launching.
        caster.m_6853_(false);
        caster.m_20256_(look.m_82490_(speed));
        // These flags mark the new motion for syncing; fall distance is reset so the launch starts
        // from zero.
        caster.f_19812_ = true;
        caster.f_19864_ = true;
        caster.f_19789_ = 0.0F;
        // Registered after velocity is set so the ride starts from the launched state.
        AstrologyEvents.beginMeteorRide(caster, damage, look);
        // The effect lasts 40 ticks, 2 seconds of ride.
        caster.m_7292_(new MobEffectInstance(
                ModEffects.METEOR_RIDE.get(), RIDE_TICKS, 0, false, true, true));

        world.m_8767_(ParticleTypes.f_123756_,
                caster.m_20185_(), caster.m_20186_() + 1.0, caster.m_20189_(),
                20, 0.4, 0.4, 0.4, 0.1);
        playSound(world, caster, ModSounds.CAST_SPELL.get());
    }
}
