/*
 * Tests rules shared by every spell rather than any single spell. The staff gate refuses
 * Starcalling foci from a plain wand. The Starcalling attributes change soul cost, charge time,
 * cooldown and bolt damage, and AstrologyStats keeps those multipliers within caps and floors.
 * AstrologyTargets decides friend and foe, depending on a server flag. The helpers set attribute
 * base values on a living entity, and bomber builds an owned MoonBomber without spawning it;
 * MovementSpellsTest reuses bomber.
 */
package com.example.goetyastrology.astrology;

import static com.example.goetyastrology.astrology.SpellScene.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.utils.SEHelper;
import com.example.goetyastrology.ModEntityTypes;
import com.example.goetyastrology.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Staff gate and Starcalling stats; AstrologyStats' caps and floors; AstrologyTargets' rules. */
class SpellRulesTest {
    /**
     * Sets the three Starcalling attributes that change cost, charge time and cooldown.
     */
    static void set(LivingEntity e, double discount, double speed, double cooldown) {
        attr(e, ModAttributes.STARCALLING_DISCOUNT.get(), discount);
        attr(e, ModAttributes.STARCALLING_CAST_SPEED.get(), speed);
        attr(e, ModAttributes.STARCALLING_COOLDOWN.get(), cooldown);
    }

    static void attr(LivingEntity e, Attribute a, double v) {
        e.m_21051_(a).m_22100_(v);
    }

    @Test
    void starcallingSpellRefusedFromPlainWand() {
        ServerPlayer p = caster(21000, 0);
        cast(p, wand(com.Polarice3.Goety.init.ModItems.DARK_WAND.get(), ModItems.SUN_FLARE_FOCUS.get()));
        assertEquals("spell.goetyastrology.stars_refuse", lastKey(p));
        // A refused cast leaves all 1000 souls and spawns no bolts.
        assertEquals(1000, SEHelper.getSoulAmountInt(p));
        assertTrue(near(SolarBoltEntity.class, p, 8).isEmpty());
    }

    @Test
    void starcallingAttributesCutCostCastTimeCooldownAndRaiseDamage() {
        ServerPlayer p = caster(21100, 0);
        set(p, 50, 50, 50);
        attr(p, ModAttributes.STARCALLING_POTENCY.get(), 2);
        ItemStack staff = staff(ModItems.SUN_FLARE_FOCUS.get());
        // With 50 cast speed the charge takes 8 ticks.
        assertEquals(8, cast(p, staff));
        // With a 50 discount the cast costs 14 souls.
        assertEquals(1000 - 14, SEHelper.getSoulAmountInt(p));
        assertEquals(6, near(SolarBoltEntity.class, p, 4).size());
        for (SolarBoltEntity b : near(SolarBoltEntity.class, p, 4)) {
            // A potency of 2 lifts each bolt's saved Damage from 6 to 8.
            assertEquals(6 + 2, b.m_20240_(new CompoundTag()).m_128457_("Damage"));
        }
        // With 50 cooldown the cooldown lasts exactly 40 ticks: still running after 39, over after
        // the 40th.
        tick(39);
        assertTrue(SEHelper.onSpellCooldown(p, DarkWand.getSpell(staff)));
        tick(1);
        assertFalse(SEHelper.onSpellCooldown(p, DarkWand.getSpell(staff)));
    }

    @Test
    void statsCapsAndFloors() {
        ServerPlayer p = caster(21200, 0);
        set(p, 25, 30, 100);
        // A 25 discount turns a cost of 40 into 30. A cost of 0 stays 0.
        assertEquals(30, AstrologyStats.discountedSoulCost(p, 40));
        assertEquals(0, AstrologyStats.discountedSoulCost(p, 0));
        // 30 cast speed gives 0.7. 100 cooldown is floored at 0.1.
        assertEquals(0.7, AstrologyStats.castSpeedMultiplier(p), 1e-9);
        assertEquals(0.1, AstrologyStats.cooldownMultiplier(p), 1e-9);
        set(p, 100, 100, 0);
        // A full 100 discount still leaves a cost of 1, and 100 cast speed is floored at 0.1.
        assertEquals(1, AstrologyStats.discountedSoulCost(p, 40));
        assertEquals(0.1, AstrologyStats.castSpeedMultiplier(p), 1e-9);
        assertEquals(1.0, AstrologyStats.cooldownMultiplier(p));
        set(p, 0, 0, 0);
        assertEquals(40, AstrologyStats.discountedSoulCost(p, 40));
        assertEquals(1.0, AstrologyStats.castSpeedMultiplier(p));
    }

    /**
     * The servant is built but not added to the level. The caller spawns it if needed.
     */
    static MoonBomber bomber(LivingEntity owner) {
        MoonBomber b = new MoonBomber(ModEntityTypes.MOON_BOMBER.get(), level());
        b.setTrueOwner(owner);
        return b;
    }

    @Test
    void friendAndFoeRules() {
        ServerPlayer p = caster(21300, 0), q = new Caster();
        MoonBomber mine = bomber(p), theirs = bomber(q);
        Zombie zombie = EntityType.f_20501_.m_20615_(level()), dead = EntityType.f_20501_.m_20615_(level());
        dead.m_146870_();
        ItemEntity item = new ItemEntity(level(), 0, 64, 0, new ItemStack(Items.f_42590_));
        try {
            // With this server flag off, another player and that player's servant are not foes.
            level().m_7654_().m_129997_(false);
            assertFalse(AstrologyTargets.isFoe(p, p));
            assertFalse(AstrologyTargets.isFoe(p, item));
            assertFalse(AstrologyTargets.isFoe(p, dead));
            assertFalse(AstrologyTargets.isFoe(mine, p));
            assertFalse(AstrologyTargets.isFoe(p, theirs));
            assertFalse(AstrologyTargets.isFoe(p, q));
            // A zombie is a foe to other players and they are foes to it.
            assertTrue(AstrologyTargets.isFoe(zombie, q));
            assertTrue(AstrologyTargets.isFoe(p, zombie));
            level().m_7654_().m_129997_(true);
            // With the flag on, the other player and their servant count as foes.
            assertTrue(AstrologyTargets.isFoe(p, q));
            assertTrue(AstrologyTargets.isFoe(p, theirs));
        } finally {
            // The flag is set back on even if an assertion fails, so later tests run with it on.
            level().m_7654_().m_129997_(true);
        }
        // A player is its own ally, and the owner–servant link counts both ways. An item entity is
        // neither ally nor foe.
        assertTrue(AstrologyTargets.isAlly(p, p));
        assertTrue(AstrologyTargets.isAlly(p, mine));
        assertTrue(AstrologyTargets.isAlly(mine, p));
        assertFalse(AstrologyTargets.isAlly(p, theirs));
        assertFalse(AstrologyTargets.isAlly(p, zombie));
        assertFalse(AstrologyTargets.isAlly(p, item));
    }
}
