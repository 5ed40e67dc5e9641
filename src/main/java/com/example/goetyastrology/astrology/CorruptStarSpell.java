/*
 * Defines the corrupt star spell: casting takes damage from the inherited scaledDamage helper,
 * lengthens the afflictions with Duration, places a CorruptStarEntity ahead of the caster's eyes
 * and sets it moving along the look vector at speed 1. It accepts only the Potency and Duration
 * enchantments.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.example.goetyastrology.ModEntityTypes;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

/**
 * Launches a {@link CorruptStarEntity} along the caster's look: a star that collapses where it
 * lands, afflicting those nearby with Necrosis, Wane, Cursed and Ender Flux.
 *
 * <p>Damage grows with Potency; the afflictions last longer with Duration.</p>
 */
public class CorruptStarSpell extends AstrologySpell {

    private static final float BASE_DAMAGE = 20.0F;
    private static final float DAMAGE_PER_POTENCY = 2.0F;
    private static final int AFFLICTION_TICKS = 200;
    private static final double SPEED = 1.0D;

    public int defaultSoulCost() {
        return 38;
    }

    public int defaultCastDuration() {
        return 20;
    }

    public int defaultSpellCooldown() {
        return 120;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.POTENCY.get(), ModEnchantments.DURATION.get());
    }

    @Override
    public void SpellResult(ServerLevel world, LivingEntity caster, ItemStack stack, SpellStat spellStat) {
        float damage = scaledDamage(caster, spellStat, BASE_DAMAGE, DAMAGE_PER_POTENCY);
        // Each Duration level adds 40 ticks to the 200 base; Duration 3 gives 200 + 120 = 320
        // ticks.
        int afflictionTicks = AFFLICTION_TICKS + spellStat.getDuration() * 40;
        Vec3 look = caster.m_20154_().m_82541_();
        Vec3 eye = caster.m_146892_();
        CorruptStarEntity star = new CorruptStarEntity(ModEntityTypes.CORRUPT_STAR.get(), world);
        star.m_5602_(caster);
        // Starts 0.8 blocks along the look and 0.1 below eye level, farther out than the comet's
        // 0.6.
        star.m_6034_(eye.f_82479_ + look.f_82479_ * 0.8D, eye.f_82480_ + look.f_82480_ * 0.8D - 0.1D, eye.f_82481_ + look.f_82481_ * 0.8D);
        star.m_20256_(look.m_82490_(SPEED));
        // Both values are set before the star is added to the world, so its collapse uses the
        // cast's numbers, not the entity defaults.
        star.setDamage(damage).setAfflictionTicks(afflictionTicks);
        world.m_7967_(star);
        playSound(world, caster, ModSounds.CAST_SPELL.get());
    }
}
