/*
 * Tests spells that leave a lasting body in the world. Black Hole is a BlackHoleEntity that grows,
 * pulls and hurts foes, then shrinks and is removed. Quasar is a QuasarBlockEntity that burns foes
 * in sight, lights blocks around it and then disappears. Tests cast through the staff, or place
 * the entity or block directly, then step the level and check radius, distances, burning, placed
 * blocks and effects. Quasar casting uses EverChargeSpellsTest.hold and release to let go before
 * the charge completes.
 */
package com.example.goetyastrology.astrology;

import static com.example.goetyastrology.astrology.SpellScene.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.utils.SEHelper;
import com.example.goetyastrology.ModBlocks;
import com.example.goetyastrology.ModEntityTypes;
import com.example.goetyastrology.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Black Hole, Quasar. */
class StarBodiesTest {
    @Test
    void blackHoleOpensPullsHurtsAndCollapses() {
        ServerPlayer p = caster(40300, 0);
        // The soul store is raised to 5000 for this cast.
        SEHelper.setSoulsAmount(p, 5000);
        Dummy d = new Dummy(40300.5, 64, 10.5);
        cast(p, staff(ModItems.BLACK_HOLE_FOCUS.get()));
        BlackHoleEntity hole = near(BlackHoleEntity.class, p, 6).get(0);
        tick(12);
        // Within 12 ticks the hole reaches its full radius.
        assertEquals(BlackHoleEntity.MAX_RADIUS, hole.radius());
        // The foe that started 10 blocks out has been pulled within 3 of the hole and has lost at
        // least 10.
        assertTrue(d.m_20182_().m_82554_(hole.m_20182_()) < 3);
        assertTrue(d.lost() >= 10);
        tick(400);
        // After 400 more ticks the hole is shrinking but still present. Three ticks later it has
        // been removed.
        assertTrue(hole.radius() < BlackHoleEntity.MAX_RADIUS && !hole.m_213877_());
        tick(3);
        assertTrue(hole.m_213877_());
    }

    @Test
    void quasarBurnsFoeInSightLightsAndCollapses() {
        ServerPlayer p = caster(40400, 0);
        // A stone wall at x 40402, z 10 to 18, hides the second Dummy from the quasar spot at
        // (40400, 65, 14).
        for (BlockPos w : BlockPos.m_121976_(40402, 64, 10, 40402, 70, 18)) level().m_46597_(w, Blocks.f_50069_.m_49966_());
        Dummy seen = new Dummy(40400.5, 64, 10.5), hidden = new Dummy(40404.5, 64, 14.5);
        BlockPos q = new BlockPos(40400, 65, 14);
        EverChargeSpellsTest.hold(p, staff(ModItems.QUASAR_FOCUS.get()), 5);
        release(p);
        for (int i = 0; i < 30; i++) p.m_8119_();
        // Letting go after 5 ticks places no quasar and takes no souls.
        assertTrue(level().m_8055_(q).m_60795_() && SEHelper.getSoulAmountInt(p) == 1000, "let go early: no quasar");
        cast(p, staff(ModItems.QUASAR_FOCUS.get()));
        // A full cast places the quasar block at q.
        assertSame(ModBlocks.QUASAR.get(), level().m_8055_(q).m_60734_());
        tick(20);
        // The foe in sight is set burning; the one behind the wall is not.
        assertTrue(seen.m_6060_());
        assertFalse(hidden.m_6060_());
        assertSame(Blocks.f_152480_, level().m_8055_(q.m_7494_()).m_60734_());
        // The block above q and a lattice node 6 blocks along −X are turned into this block.
        assertSame(Blocks.f_152480_, level().m_8055_(q.m_7918_(-6, 0, 0)).m_60734_(), "a lattice node in sight is lit");
        tick(200);
        // After 200 more ticks the quasar has collapsed back to air.
        assertTrue(level().m_8055_(q).m_60795_());
    }

    @Test
    void blackHoleOpensOffAWallInReach() {
        ServerPlayer p = caster(41000, 100);
        SEHelper.setSoulsAmount(p, 5000);
        for (BlockPos w : BlockPos.m_121976_(40998, 64, 103, 41002, 68, 103)) level().m_46597_(w, Blocks.f_50069_.m_49966_());
        cast(p, staff(ModItems.BLACK_HOLE_FOCUS.get()));
        // With a wall at z 103 in reach, the hole opens at z 102.0, one block short of the wall.
        assertEquals(102.0, near(BlackHoleEntity.class, p, 6).get(0).m_20189_(), 1e-6);
    }

    @Test
    void unownedBlackHoleCatchesOnlyEnemies() {
        // The caster is only used to build the floor; the hole has no owner.
        caster(40800, 0);
        BlackHoleEntity hole = new BlackHoleEntity(ModEntityTypes.BLACK_HOLE.get(), level());
        hole.m_6034_(40800.5, 65, 0.5);
        level().m_7967_(hole);
        Dummy zombie = new Dummy(40803.5, 64, 0.5);
        Caster bystander = new Caster();
        bystander.m_6034_(40797.5, 64, 0.5);
        level().m_7967_(bystander);
        tick(4);
        assertTrue(zombie.lost() > 0);
        // An unowned hole hurts the zombie but leaves the player bystander at full health.
        assertEquals(bystander.m_21233_(), bystander.m_21223_());
        hole.m_146870_();
        bystander.m_146870_();
    }

    @Test
    void quasarGlareLightsSeenPlayersAndCollapseTakesBackOnlyItsOwn() {
        ServerPlayer owner = caster(40900, 0);
        Caster seen = new Caster(), dosed = new Caster();
        seen.m_6034_(40900.5, 64, 4.5);
        dosed.m_6034_(40902.5, 64, 4.5);
        level().m_7967_(seen);
        level().m_7967_(dosed);
        // dosed already has a 1000-tick dose of the effect the quasar gives.
        dosed.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 1000));
        BlockPos q = new BlockPos(40900, 66, 10);
        level().m_46597_(q, ModBlocks.QUASAR.get().m_49966_());
        ((QuasarBlockEntity) level().m_7702_(q)).configure(owner, 10, 30, 4);
        tick(20);
        // The effect is on the seen player after 20 ticks and gone 15 ticks later.
        assertTrue(seen.m_21023_(MobEffects.f_19611_));
        tick(15);
        assertFalse(seen.m_21023_(MobEffects.f_19611_));
        // The collapse removes only the dose the quasar gave, so dosed keeps its own.
        assertTrue(dosed.m_21023_(MobEffects.f_19611_));
        seen.m_146870_();
        dosed.m_146870_();
    }
}
