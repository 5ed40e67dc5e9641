/*
 * Tests EverCharge spells, which keep pulsing while the staff's use key is held and stop when it
 * is let go. hold starts using the wand and ticks only the player a fixed number of times without
 * releasing, whereas SpellScene.cast ticks until use ends. Push and pull spells are checked
 * through the velocity they leave on Dummy foes, then through their positions after level ticks.
 * Pleiades is checked through its effect amplifier and the caster's movement speed attribute.
 */
package com.example.goetyastrology.astrology;

import static com.example.goetyastrology.astrology.SpellScene.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.utils.SEHelper;
import com.example.goetyastrology.ModEffects;
import com.example.goetyastrology.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** White Hole, Gravity Well, Pleiades: EverCharge spells pulsing while held, until let go. */
class EverChargeSpellsTest {
    /**
     * Only the player is ticked, so foes are given velocity but do not move until the level is
     * stepped with tick.
     */
    static void hold(ServerPlayer p, ItemStack wand, int ticks) {
        p.m_21008_(InteractionHand.MAIN_HAND, wand);
        p.f_8941_.m_6261_(p, p.m_9236_(), wand, InteractionHand.MAIN_HAND);
        for (int i = 0; i < ticks; i++) p.m_8119_();
    }

    @Test
    void whiteHolePushesFoesInRadiusAway() {
        ServerPlayer p = caster(40000, 0);
        Dummy near = new Dummy(40000.5, 64, 4.5), far = new Dummy(40000.5, 64, 12.5);
        hold(p, staff(ModItems.WHITE_HOLE_FOCUS.get()), 32);
        // The foe 4 blocks ahead is pushed at 1.4 along +Z, away from the caster. The one 12
        // blocks ahead is outside the radius and has no horizontal motion.
        assertEquals(1.4, near.m_20184_().f_82481_, 1e-6);
        assertEquals(0, far.m_20184_().m_165925_(), 1e-9);
        tick(3);
        // Three level ticks carry the pushed foe more than a block past its start at z 4.5.
        assertTrue(near.m_20189_() > 5.5);
    }

    @Test
    void gravityWellPullsFoeCloser() {
        ServerPlayer p = caster(40100, 0);
        Dummy d = new Dummy(40100.5, 64, 5.5);
        hold(p, staff(ModItems.GRAVITY_WELL_FOCUS.get()), 32);
        // The pull is 0.6 back toward the caster.
        assertEquals(-0.6, d.m_20184_().f_82481_, 1e-6);
        tick(3);
        assertTrue(d.m_20189_() < 5.0);
    }

    @Test
    void lettingGoEndsThePulsesAndStartsTheCooldown() {
        ServerPlayer p = caster(40500, 0);
        ItemStack wand = staff(ModItems.GRAVITY_WELL_FOCUS.get());
        hold(p, wand, 32);
        release(p);
        assertFalse(p.m_6117_());
        assertTrue(SEHelper.onSpellCooldown(p, DarkWand.getSpell(wand)));
        // The foe is spawned only after release, 5 blocks ahead as in gravityWellPullsFoeCloser.
        // Any pulse would move it.
        Dummy d = new Dummy(40500.5, 64, 5.5);
        for (int i = 0; i < 4; i++) p.m_8119_();
        assertEquals(0, d.m_20184_().m_165925_(), 1e-9);
    }

    @Test
    void pleiadesSpeedFollowsHunterCount() {
        ServerPlayer p = caster(40200, 0);
        double base = p.m_21133_(Attributes.f_22279_);
        Dummy[] hunters = {new Dummy(40200.5, 64, 5.5), new Dummy(40201.5, 64, 5.5), new Dummy(40202.5, 64, 5.5)};
        for (Dummy h : hunters) h.m_6710_(p);
        new Dummy(40198.5, 64, 5.5);
        hold(p, staff(ModItems.PLEIADES_FOCUS.get()), 24);
        // Three dummies target the caster, giving amplifier 2 (three stacks). The fourth dummy
        // targets no one and is not counted.
        assertEquals(2, p.m_21124_(ModEffects.PLEIADES.get()).m_19564_());
        // Each stack adds 8% speed: 3 × 0.08 = 0.24.
        assertEquals(base * 1.24, p.m_21133_(Attributes.f_22279_), 1e-6);
        hunters[0].m_146870_();
        // With one hunter gone, four ticks drop the count to 2 stacks: 2 × 0.08 = 0.16.
        for (int i = 0; i < 4; i++) p.m_8119_();
        assertEquals(base * 1.16, p.m_21133_(Attributes.f_22279_), 1e-6);
    }

    @Test
    void foeOnTheCasterIsStillShovedFullStrength() {
        ServerPlayer p = caster(40600, 0);
        Dummy d = new Dummy(40600.5, 64, 0.5);
        hold(p, staff(ModItems.WHITE_HOLE_FOCUS.get()), 32);
        // A foe standing exactly on the caster has no direction from it, yet 1.96 = 1.4 × 1.4
        // matches the full push of whiteHolePushesFoesInRadiusAway.
        assertEquals(1.96, d.m_20184_().m_165925_(), 1e-6);
    }

    @Test
    void pleiadesStopsAtTenStacks() {
        ServerPlayer p = caster(40700, 0);
        // Eleven dummies from x 40695.5 to 40705.5 all target the caster.
        for (int i = 0; i < 11; i++) new Dummy(40695.5 + i, 64, 6.5).m_6710_(p);
        hold(p, staff(ModItems.PLEIADES_FOCUS.get()), 24);
        // Amplifier 9 means ten stacks, so the eleventh hunter adds nothing.
        assertEquals(9, p.m_21124_(ModEffects.PLEIADES.get()).m_19564_());
    }
}
