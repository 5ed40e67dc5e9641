/*
 * Tests spells that move the caster or circle around it: Meteor Ride, Astral Slam and Asteroid
 * Belt. Each test builds a scene with caster(), sometimes adds blocks or lifts the caster, casts
 * through a staff, then ticks either the player alone or the whole level. Results are read from
 * the caster's final position, health and effect, from the damage type and loss on Dummy foes, and
 * from the asteroid entities found near the caster.
 */
package com.example.goetyastrology.astrology;

import static com.example.goetyastrology.astrology.SpellScene.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.goetyastrology.ModEffects;
import com.example.goetyastrology.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Meteor Ride, Astral Slam, Asteroid Belt. */
class MovementSpellsTest {
    @Test
    void meteorRideCarriesCasterWithoutFallDamageAndBlastsOnImpact() {
        Caster p = caster(23000, 0);
        // A stone block at y 73 holds the caster 10 blocks above the floor.
        level().m_46597_(new BlockPos(23000, 73, 0), Blocks.f_50069_.m_49966_());
        p.m_6034_(23000.5, 74, 0.5);
        p.m_146926_(20);
        Dummy d = new Dummy(23000.5, 64, 21.5);
        cast(p, staff(ModItems.METEOR_RIDE_FOCUS.get()));
        for (int i = 0; i < 20; i++) p.m_8119_();
        // The ride ends on the floor at y 64 with full health 20, so the 10-block drop deals no
        // fall damage.
        assertEquals(64, p.m_20186_(), 1e-6);
        assertTrue(p.m_20189_() > 15);
        assertEquals(20, p.m_21223_());
        assertFalse(p.m_21023_(ModEffects.METEOR_RIDE.get()));
        assertTrue(d.last.m_276093_(ModDamageTypes.STARLIGHT));
        // The Dummy at z 21.5, in the ride's path, loses exactly 25 to the impact blast.
        assertEquals(25, d.lost(), 0.01);
    }

    @Test
    void meteorRideStopsAtAWallAndBlasts() {
        Caster p = caster(23500, 0);
        level().m_46597_(new BlockPos(23500, 64, 0), Blocks.f_50069_.m_49966_());
        // A stone wall 7 wide and 5 high stands at z 12, across the caster's path along +Z.
        for (BlockPos w : BlockPos.m_121976_(23497, 64, 12, 23503, 68, 12)) level().m_46597_(w, Blocks.f_50069_.m_49966_());
        p.m_6034_(23500.5, 65, 0.5);
        Dummy d = new Dummy(23502.5, 64, 10.5);
        cast(p, staff(ModItems.METEOR_RIDE_FOCUS.get()));
        for (int i = 0; i < 10; i++) p.m_8119_();
        // The caster stops at z 11.7: the wall face at 12 minus 0.3, half a player's 0.6 width.
        assertEquals(11.7, p.m_20189_(), 1e-6);
        assertFalse(p.m_21023_(ModEffects.METEOR_RIDE.get()));
        assertTrue(d.lost() > 0);
    }

    @Test
    void astralSlamDivesWithoutFallDamageAndBlastsOnLanding() {
        Caster p = caster(23100, 0);
        p.m_6034_(23100.5, 100, 0.5);
        Dummy d = new Dummy(23102.5, 64, 0.5);
        cast(p, staff(ModItems.ASTRAL_SLAM_FOCUS.get()));
        for (int i = 0; i < 20; i++) p.m_8119_();
        // A 36-block dive ends on the floor at y 64 without fall damage.
        assertEquals(64, p.m_20186_(), 1e-6);
        assertEquals(20, p.m_21223_());
        assertFalse(p.m_21023_(ModEffects.ASTRAL_SLAM.get()));
        assertTrue(d.last.m_276093_(ModDamageTypes.STELLAR_IMPACT));
        // The loss must exceed 12 + 1.2 × 24 = 40.8 and stay under the 60 cap.
        assertTrue(d.lost() > 12 + 1.2 * 24 && d.lost() < 60);
    }

    @Test
    void astralSlamRefusedOnGroundAndCappedAtSixty() {
        Caster p = caster(23300, 0);
        cast(p, staff(ModItems.ASTRAL_SLAM_FOCUS.get()));
        // On the ground the spell is refused with this message, and no effect is applied.
        assertEquals("info.goetyastrology.astral_slam.airborne_only", lastKey(p));
        assertFalse(p.m_21023_(ModEffects.ASTRAL_SLAM.get()));
        p.m_6034_(23300.5, 160, 0.5);
        Dummy d = new Dummy(23302.5, 64, 0.5);
        cast(p, staff(ModItems.ASTRAL_SLAM_FOCUS.get()));
        for (int i = 0; i < 60; i++) p.m_8119_();
        // A 96-block dive reaches the cap, so the loss is exactly 60.
        assertEquals(60, d.lost(), 0.01);
    }

    @Test
    void asteroidBeltSetsSixRocksOrbiting() {
        Caster p = caster(23200, 0);
        cast(p, staff(ModItems.ASTEROID_BELT_FOCUS.get()));
        List<AsteroidEntity> rocks = near(AsteroidEntity.class, p, 4);
        // Six rocks spawn within 4 blocks of the caster.
        assertEquals(6, rocks.size());
        Vec3 before = rocks.get(0).m_20182_();
        tick(5);
        for (AsteroidEntity r : rocks) {
            assertTrue(r.isOwnedBy(p));
            // After 5 level ticks each rock is still the caster's and stays at horizontal radius
            // 2.5.
            assertEquals(2.5, Math.hypot(r.m_20185_() - p.m_20185_(), r.m_20189_() - p.m_20189_()), 1e-6);
        }
        assertNotEquals(before, rocks.get(0).m_20182_());
    }

    @Test
    void asteroidStrikesFoeOnceAndSparesServant() {
        Caster p = caster(23400, 0);
        // The Dummy is 2.5 blocks along +X and the servant 2.5 along −X, both on the orbit radius.
        Dummy d = new Dummy(23403, 64, 0.5);
        MoonBomber mine = SpellRulesTest.bomber(p);
        mine.m_6034_(23400.5 - 2.5, 64, 0.5);
        level().m_7967_(mine);
        cast(p, staff(ModItems.ASTEROID_BELT_FOCUS.get()));
        tick(1);
        assertTrue(d.last.m_276093_(ModDamageTypes.STELLAR_IMPACT));
        // One level tick is enough for a rock to hit the foe for 7.
        assertEquals(7, d.lost(), 0.01);
        // The rock that struck is spent, leaving 5.
        assertEquals(5, near(AsteroidEntity.class, p, 4).size());
        // The servant at full health shows the rocks do not harm it.
        assertEquals(mine.m_21233_(), mine.m_21223_());
    }
}
