/*
 * Summons a belt of orbiting rocks around the caster. SpellResult first computes damage and
 * lifetime, then discards the caster's existing nearby rocks. It then spawns ASTEROIDS new rocks
 * evenly spaced around the ring and applies a matching effect. The rocks themselves handle
 * orbiting and striking.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.example.goetyastrology.ModEffects;
import com.example.goetyastrology.ModEntityTypes;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Conjures a ring of asteroids that orbit the caster and strike foes that
 * come close.
 *
 * Only one belt is held at a time: casting again removes the caster's
 * nearby rocks, spawns a new ring and refreshes the effect.
 */
public class AsteroidBeltSpell extends AstrologySpell {
    private static final int ASTEROIDS = 6;
    private static final float BASE_DAMAGE = 7.0F;
    private static final float DAMAGE_PER_POTENCY = 1.0F;
    private static final int BASE_DURATION = 400;
    private static final int DURATION_PER_LEVEL = 100;
    private static final double OLD_BELT_SEARCH = 8.0;

    public int defaultSoulCost() {
        return 32;
    }

    public int defaultCastDuration() {
        return 30;
    }

    public int defaultSpellCooldown() {
        return 200;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.POTENCY.get(), ModEnchantments.DURATION.get());
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat stats) {
        // Damage comes from the shared scaler, using a base of 7 plus 1 per potency step as its
        // inputs.
        float damage = scaledDamage(caster, stats, BASE_DAMAGE, DAMAGE_PER_POTENCY);
        // The lifetime in ticks is 400 + 100 per Duration level, e.g. 700 at level 3. The same
        // value drives both the rocks' lifetime and the effect duration.
        int duration = BASE_DURATION + stats.getDuration() * DURATION_PER_LEVEL;

        // Only rocks owned by this caster and within 8 blocks of its bounding box are removed.
        // Rocks that have drifted farther away would survive alongside the new belt.
        for (AsteroidEntity old : worldIn.m_6443_(AsteroidEntity.class,
                caster.m_20191_().m_82400_(OLD_BELT_SEARCH),
                asteroid -> asteroid.isOwnedBy(caster))) {
            old.m_146870_();
        }
        for (int i = 0; i < ASTEROIDS; i++) {
            AsteroidEntity rock = new AsteroidEntity(ModEntityTypes.ASTEROID.get(), worldIn);
            // The starting angles are 360 / 6 * i, giving rocks at 0, 60, 120, 180, 240 and 300
            // degrees.
            rock.configure(caster, 360.0F / ASTEROIDS * i, damage, duration);
            worldIn.m_7967_(rock);
        }
        caster.m_7292_(new MobEffectInstance(ModEffects.ASTEROID_BELT.get(),
                duration, 0, false, true, true));
        playSound(worldIn, caster, ModSounds.CAST_SPELL.get());
    }
}
