/*
 * Tests the staff's projectile and beam spells: Starlight, Comet, Sun Flare and Corrupt Star. Each
 * test builds a scene with caster(), places 1000-health Dummy foes along +Z, casts, and usually
 * ticks the level so projectiles can fly. The damage type, health lost, pushes, effects and
 * leftover projectile entities are then compared with fixed values.
 */
package com.example.goetyastrology.astrology;

import static com.example.goetyastrology.astrology.SpellScene.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.example.goetyastrology.ModEffects;
import com.example.goetyastrology.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Starlight, Comet, Sun Flare, Corrupt Star. */
class ProjectileSpellsTest {
    @Test
    void starlightHurtsFirstFoeInLineAndStopsAtWall() {
        ServerPlayer p = caster(20000, 0);
        Dummy first = new Dummy(20000.5, 64, 6.5), behind = new Dummy(20000.5, 64, 10.5);
        cast(p, staff(ModItems.STARLIGHT_FOCUS.get()));
        // The beam needs no level ticks; it has already struck when the cast ends.
        assertTrue(first.last.m_276093_(ModDamageTypes.STARLIGHT));
        // Staff beam: 3 × (13 + 4 × 2) = 63. Only the first foe in line takes it; the one behind
        // takes nothing.
        assertEquals(3 * (13 + 4 * 2), first.lost(), 0.01);
        assertNull(behind.last);
        ServerPlayer q = caster(20100, 0);
        // A stone column at z 4, y 64 to 67, stands between the second caster and its foe at z
        // 6.5.
        for (int y = 64; y < 68; y++) level().m_46597_(new BlockPos(20100, y, 4), Blocks.f_50069_.m_49966_());
        Dummy walled = new Dummy(20100.5, 64, 6.5);
        cast(q, staff(ModItems.STARLIGHT_FOCUS.get()));
        assertNull(walled.last);
    }

    @Test
    void ruinRaisesStarlightDamageOfWandsSingleBeam() {
        ServerPlayer p = caster(20200, 0);
        Dummy d = new Dummy(20200.5, 64, 6.5);
        d.m_7292_(new MobEffectInstance(ModEffects.RUIN.get(), 200));
        cast(p, wand(com.Polarice3.Goety.init.ModItems.DARK_WAND.get(), ModItems.STARLIGHT_FOCUS.get()));
        // Through a dark wand with Ruin on the target: 1.3 × (13 + 4 × 2) = 27.3.
        assertEquals(1.3 * (13 + 4 * 2), d.lost(), 0.01);
    }

    @Test
    void cometExplodesWithStarlight() {
        ServerPlayer p = caster(20300, 0);
        Dummy d = new Dummy(20300.5, 64, 8.5), side = new Dummy(20302.5, 64, 8.5);
        cast(p, staff(ModItems.COMET_FOCUS.get()));
        tick(10);
        assertTrue(d.last.m_276093_(ModDamageTypes.STARLIGHT));
        assertEquals(15, d.lost(), 0.01);
        // The foe 2 blocks off the line loses the same 15 as the one hit.
        assertEquals(15, side.lost(), 0.01);
        // The blast pushes the side foe more than 1.5 blocks along +X from its start at 20302.5.
        assertTrue(side.m_20185_() > 20304, "pushed away from the blast");
        assertTrue(near(CometProjectile.class, p, 40).isEmpty());
    }

    @Test
    void cometBurnsOutBeyondItsRange() {
        ServerPlayer p = caster(20600, 0);
        // The floor from caster() reaches only 24 blocks, so a stone block is placed under the far
        // Dummy at z 60.5.
        level().m_46597_(new BlockPos(20600, 63, 60), Blocks.f_50069_.m_49966_());
        Dummy far = new Dummy(20600.5, 64, 60.5);
        cast(p, staff(ModItems.COMET_FOCUS.get()));
        tick(40);
        assertTrue(near(CometProjectile.class, p, 70).isEmpty());
        // After 40 ticks the comet is gone and the foe 60 blocks away was never hit.
        assertNull(far.last);
    }

    @Test
    void sunFlareBoltsBurnWithSolarFlareAndRuin() {
        ServerPlayer p = caster(20400, 0);
        Dummy d = new Dummy(20400.5, 64, 6.5);
        cast(p, staff(ModItems.SUN_FLARE_FOCUS.get()));
        // The cast releases six bolts within 4 blocks of the caster.
        assertEquals(6, near(SolarBoltEntity.class, p, 4).size());
        tick(10);
        assertTrue(d.last.m_276093_(ModDamageTypes.SOLAR_FLARE));
        // Ruin lasts about 160 ticks, allowing 10 either way for the ticks already passed.
        assertEquals(160, d.m_21124_(ModEffects.RUIN.get()).m_19557_(), 10);
    }

    @Test
    void corruptStarCollapsesWithStarlightAndAfflictions() {
        ServerPlayer p = caster(20500, 0);
        Dummy d = new Dummy(20500.5, 64, 6.5);
        cast(p, staff(ModItems.CORRUPT_STAR_FOCUS.get()));
        tick(10);
        assertTrue(d.last.m_276093_(ModDamageTypes.STARLIGHT));
        // The collapse deals 20 and adds four afflictions. The effect id is used as the failure
        // message.
        assertEquals(20, d.lost(), 0.01);
        for (var e : java.util.List.of(GoetyEffects.NECROSIS, GoetyEffects.WANE, GoetyEffects.CURSED, GoetyEffects.ENDER_FLUX)) {
            assertTrue(d.m_21023_(e.get()), e.getId().toString());
        }
    }
}
