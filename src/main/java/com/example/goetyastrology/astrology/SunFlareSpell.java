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
 * Solar Flare — launches a fan of {@link SolarBoltEntity} bolts along the look
 * direction. The bolts spawn behind the caster's eye, spread across the look
 * axis and alternately raised and lowered.
 * <p>
 * Potency (enchantment and the caster's astrology potency) raises each bolt's
 * damage; the duration enchantment lengthens its ruin time.
 */
public class SunFlareSpell extends AstrologySpell {
    /** Bolts fanned out per cast. */
    private static final int BOLT_COUNT = 6;
    /** Base direct-hit damage per bolt. */
    private static final float BASE_DAMAGE = 6.0F;
    /** Direct-hit damage per potency level. */
    private static final float DAMAGE_PER_POTENCY = 1.0F;
    /** Base ruin ticks per bolt. */
    private static final int RUIN_TICKS = 160;
    /** Launch speed in blocks per tick. */
    private static final double SPEED = 2.0;
    /** Blocks the fan spawns behind the eye, down the look line. */
    private static final double SPAWN_BEHIND = 1.6;
    /** Total width of the fan across the look axis. */
    private static final double FAN_WIDTH = 2.2;
    /** Vertical spread between alternate bolts. */
    private static final double FAN_HEIGHT = 1.4;

    public int defaultSoulCost() {
        return 28;
    }

    public int defaultCastDuration() {
        return 16;
    }

    public int defaultSpellCooldown() {
        return 80;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        return List.of(ModEnchantments.POTENCY.get(), ModEnchantments.DURATION.get());
    }

    @Override
    public void SpellResult(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        float damage = scaledDamage(caster, spellStat, BASE_DAMAGE, DAMAGE_PER_POTENCY);
        // Each duration level adds 40 ticks; level 2 gives 160 + 80 = 240.
        int ruinTicks = RUIN_TICKS + spellStat.getDuration() * 40;
        Vec3 look = caster.m_20154_().m_82541_();
        // Horizontal perpendicular to the look; the fallback below covers a vertical look, where
        // this vector would be zero.
        Vec3 side = new Vec3(-look.f_82481_, 0.0, look.f_82479_);
        side = side.m_82556_() < 1.0E-6 ? new Vec3(1.0, 0.0, 0.0) : side.m_82541_();
        // Spawned behind the eye so the fan leaves from around the caster rather than ahead of it.
        Vec3 center = caster.m_146892_().m_82546_(look.m_82490_(SPAWN_BEHIND));
        for (int i = 0; i < BOLT_COUNT; ++i) {
            // Spreads the bolts evenly from -1.1 to +1.1 blocks: with 6 bolts the offsets are
            // -1.1, -0.66, -0.22, 0.22, 0.66, 1.1. BOLT_COUNT must stay above 1 or this divides
            // by zero.
            double along = (i / (double) (BOLT_COUNT - 1) - 0.5) * FAN_WIDTH;
            // Even bolts sit 0.7 blocks up and odd ones 0.7 down.
            double bob = ((i % 2 == 0) ? 1.0 : -1.0) * FAN_HEIGHT * 0.5;
            Vec3 origin = center.m_82549_(side.m_82490_(along)).m_82520_(0.0, bob, 0.0);
            SolarBoltEntity bolt = new SolarBoltEntity(ModEntityTypes.SOLAR_BOLT.get(), level);
            bolt.m_5602_(caster);
            bolt.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
            // All bolts share the same velocity, so the fan keeps its shape in flight.
            bolt.m_20256_(look.m_82490_(SPEED));
            bolt.setDamage(damage).setRuinTicks(ruinTicks);
            level.m_7967_(bolt);
        }
        playSound(level, caster, ModSounds.CAST_SPELL.get());
    }
}
