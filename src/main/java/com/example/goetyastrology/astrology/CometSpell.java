/*
 * Defines the comet spell: casting computes damage from a base plus Potency and the caster's
 * astrology potency, places a CometProjectile just ahead of the caster's eyes, sets it moving
 * along the look vector and adds it to the world. Soul cost, cast time and cooldown start from the
 * defaults via the base spell and are then adjusted through AstrologyStats.
 */
package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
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
 * Starcalling spell that launches a {@link CometProjectile} along the caster's look.
 *
 * <p>Soul cost, cast duration and cooldown are scaled by the caster's {@link AstrologyStats};
 * damage grows with Potency and with the caster's astrology potency.</p>
 */
public class CometSpell extends Spell {

    private static final float BASE_DAMAGE = 15.0F;
    private static final float DAMAGE_PER_POTENCY = 4.0F;
    private static final double COMET_SPEED = 1.8D;

    public int defaultSoulCost() {
        return 30;
    }

    @Override
    public int soulCost(LivingEntity caster, ItemStack stack) {
        // The base cost, which starts from defaultSoulCost, is passed through the astrology
        // discount.
        return AstrologyStats.discountedSoulCost(caster, super.soulCost(caster, stack));
    }

    public int defaultCastDuration() {
        return 12;
    }

    public int defaultSpellCooldown() {
        return 60;
    }

    @Override
    public int castDuration(LivingEntity caster, ItemStack stack) {
        // The scaled duration is truncated and floored at zero; the default 12 ticks with a 0.75
        // multiplier gives 9 ticks.
        return Math.max(0, (int) (super.castDuration(caster, stack) * AstrologyStats.castSpeedMultiplier(caster)));
    }

    @Override
    public int spellCooldown(LivingEntity caster) {
        return Math.max(0, (int) (super.spellCooldown(caster) * AstrologyStats.cooldownMultiplier(caster)));
    }

    @Override
    public SpellType getSpellType() {
        return ModSpellTypes.STARCALLING;
    }

    public java.util.List<SpellType> getSpellTypes() {
        return java.util.List.of(ModSpellTypes.STARCALLING);
    }

    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.POTENCY.get());
    }

    @Override
    public void SpellResult(ServerLevel world, LivingEntity caster, ItemStack stack, SpellStat spellStat) {
        // Each Potency level and each point of astrology potency adds 4; Potency 2 with astrology
        // potency 1 gives 15 + 8 + 4 = 27.
        float damage = BASE_DAMAGE + DAMAGE_PER_POTENCY * spellStat.getPotency()
                + DAMAGE_PER_POTENCY * (float) AstrologyStats.potency(caster);
        Vec3 look = caster.m_20154_().m_82541_();
        Vec3 eye = caster.m_146892_();
        // Starts just ahead of the caster's eyes so the comet does not hit the caster.
        CometProjectile comet = new CometProjectile(ModEntityTypes.COMET.get(), world);
        // The caster becomes the owner that the comet's explosion credits and leaves out of its
        // knockback.
        comet.m_5602_(caster);
        comet.m_6034_(eye.f_82479_ + look.f_82479_ * 0.6D, eye.f_82480_ + look.f_82480_ * 0.6D - 0.1D, eye.f_82481_ + look.f_82481_ * 0.6D);
        // The look vector is normalised first, so the comet leaves at 1.8 whatever the caster's
        // pitch.
        comet.m_20256_(look.m_82490_(COMET_SPEED));
        comet.setDamage(damage);
        world.m_7967_(comet);
        this.playSound(world, caster, ModSounds.CAST_SPELL.get());
    }
}
