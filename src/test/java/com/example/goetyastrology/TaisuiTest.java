/*
 * Tests the Taisui content. It covers eating Taisui flesh for vigor and hide and the backlash that
 * follows, placing the flesh only while sneaking, the armour's full-set and per-piece effects, and
 * the daily direction kept in TaisuiDirectionData. hurt resets the player before each hit, so its
 * result is the damage of that one hit. armoured maps each slot to a Taisui piece.
 */
package com.example.goetyastrology;

import static com.example.goetyastrology.BlockScene.*;
import static com.example.goetyastrology.MobScene.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.EnumSet;

import com.example.goetyastrology.taisui.TaisuiDirectionData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

/** Taisui flesh, Taisui armour, daily Taisui direction. */
class TaisuiTest {
    static float hurt(ServerPlayer p, float amount) {
        // f_19802_, m_21153_(20) and m_7911_(0) are reset first, so one call is not blocked or
        // skewed by an earlier hit. The result is 20 minus m_21223_ afterwards.
        p.f_19802_ = 0;
        p.m_21153_(20);
        p.m_7911_(0);
        p.m_6469_(level().m_269111_().m_269425_(), amount);
        return 20 - p.m_21223_();
    }

    static ServerPlayer armoured(String name, int x, EquipmentSlot... slots) {
        ServerPlayer p = spot(name, x, 0);
        // Any slot other than HEAD, CHEST or LEGS gets the boots.
        for (EquipmentSlot s : slots) p.m_8061_(s, new ItemStack(switch (s) {
            case HEAD -> ModItems.TAISUI_HELMET.get();
            case CHEST -> ModItems.TAISUI_CHESTPLATE.get();
            case LEGS -> ModItems.TAISUI_LEGGINGS.get();
            default -> ModItems.TAISUI_BOOTS.get();
        }));
        return p;
    }

    @Test
    void eatenFleshChargesVigorAndHideSpentIntoBacklash() {
        ServerPlayer p = spot("flesh", 7400, 0);
        assertFalse(p.m_36324_().m_38721_(), "well fed");
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModBlocks.TAISUI_FLESH_ITEM.get()));
        p.f_8941_.m_6261_(p, level(), p.m_21205_(), InteractionHand.MAIN_HAND);
        for (int i = 0; i < 40 && p.m_6117_(); i++) p.m_8119_();
        assertTrue(p.m_21205_().m_41619_());
        assertTrue(p.m_21023_(ModEffects.TAISUI_VIGOR.get()) && p.m_21023_(ModEffects.TAISUI_HIDE.get()));
        // With hide active, a 10 hit costs 5 and uses up the hide effect.
        assertEquals(5, hurt(p, 10), 1e-4);
        assertFalse(p.m_21023_(ModEffects.TAISUI_HIDE.get()));
        assertNull(p.m_21124_(ModEffects.TAISUI_BACKLASH.get()));
        Dummy d = new Dummy(7400.5, 2);
        // The strike should deal 1.6 × (1 − 1.2/25) = 1.6 × 0.952 ≈ 1.523. It uses up vigor and
        // starts backlash at amplifier 0.
        p.m_5706_(d);
        assertEquals(1.6 * (1 - 1.2 / 25), lost(d), 1e-3); // the zombie's 2 armour
        assertFalse(p.m_21023_(ModEffects.TAISUI_VIGOR.get()));
        assertEquals(0, p.m_21124_(ModEffects.TAISUI_BACKLASH.get()).m_19564_());
        // At backlash 0, a 10 hit costs 12.5, a quarter more.
        assertEquals(12.5f, hurt(p, 10), 1e-4);
        // Spending a fresh hide on a 1 hit raises backlash to amplifier 1, with a duration above
        // 24000.
        p.m_7292_(new MobEffectInstance(ModEffects.TAISUI_HIDE.get(), 100));
        hurt(p, 1);
        MobEffectInstance b = p.m_21124_(ModEffects.TAISUI_BACKLASH.get());
        assertEquals(1, b.m_19564_());
        assertTrue(b.m_19557_() > 24000);
        assertEquals("info.goetyastrology.taisui_flesh.spent", ((net.minecraft.network.chat.contents.TranslatableContents)
                p.actionBarMessages.get(p.actionBarMessages.size() - 1).m_214077_()).m_237508_());
        // Matches only the opening words of the English tooltip line.
        assertTrue(new ItemStack(ModBlocks.TAISUI_FLESH_ITEM.get()).m_41651_(p, TooltipFlag.NORMAL).stream().anyMatch(l ->
                l.getString().startsWith("Once both charges are spent, Taisui Backlash follows: 20 minutes")), "tooltip tells the rule");
    }

    @Test
    void fleshIsPlacedOnlyWhileSneaking() {
        ServerPlayer p = spot("place", 7450, 0);
        BlockPos floor = new BlockPos(7450, 63, 2);
        // The first use, without m_20260_(true), must leave the block above floor reporting
        // m_60795_; after it, the same use places TAISUI_FLESH.
        use(p, floor, new ItemStack(ModBlocks.TAISUI_FLESH_ITEM.get()));
        assertTrue(level().m_8055_(floor.m_7494_()).m_60795_());
        p.m_20260_(true);
        use(p, floor, new ItemStack(ModBlocks.TAISUI_FLESH_ITEM.get()));
        assertSame(ModBlocks.TAISUI_FLESH.get(), level().m_8055_(floor.m_7494_()).m_60734_());
    }

    @Test
    void fullSetBonusesHoldUnlessFacingTaisui() {
        ServerPlayer p = armoured("set", 7500, EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
        // With the direction forced to NORTH, m_146922_(0) is the case where the set bonuses hold
        // and m_146922_(180) the case where they drop.
        TaisuiDirectionData.get(level()).force(level(), Direction.NORTH);
        p.m_146922_(0);
        p.m_8119_();
        double armour = p.m_21133_(Attributes.f_22284_);
        assertEquals(0.4, p.m_21133_(Attributes.f_22278_), 1e-6);
        // Full set: 10 × 0.75 × 0.55 = 4.125 damage taken.
        assertEquals(10 * 0.75f * 0.55f, hurt(p, 10), 1e-4);
        p.m_146922_(180);
        p.m_8119_();
        // Facing it costs 20 of the armour value read above, zeroes the other attribute and leaves
        // only the 0.75 factor: 10 hit → 7.5.
        assertEquals(armour - 20, p.m_21133_(Attributes.f_22284_), 1e-6);
        assertEquals(0, p.m_21133_(Attributes.f_22278_), 1e-6);
        assertEquals(7.5f, hurt(p, 10), 1e-4);
    }

    @Test
    void piecesBlockTheirEffectsAndResistTheirDamage() {
        ServerPlayer p = armoured("piece", 7600, EquipmentSlot.HEAD, EquipmentSlot.FEET);
        p.m_8119_();
        assertEquals(0, p.m_21133_(Attributes.f_22278_), 1e-6);
        // m_7292_ returns false when the worn pieces refuse the effect.
        assertFalse(p.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100)));
        assertFalse(p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100)));
        p.f_19802_ = 0;
        p.m_6469_(level().m_269111_().m_269425_(), 8);
        // An 8 hit leaves 14.
        assertEquals(14, p.m_21223_(), 1e-4);
        ServerPlayer c = armoured("chest", 7700, EquipmentSlot.CHEST);
        c.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 400));
        c.m_8119_();
        // The chestplate halves a 400-tick effect to about 200 on the next tick.
        assertEquals(200, c.m_21124_(MobEffects.f_19613_).m_19557_(), 2);
        // The player is removed and a new ServerPlayer built from c.m_36316_() is placed; the
        // duration must stay near 200, halved once and not again.
        level().m_7654_().m_6846_().m_11286_(c);
        ServerPlayer back = new ServerPlayer(level().m_7654_(), level(), c.m_36316_());
        level().m_7654_().m_6846_().placeNewPlayer(back);
        back.m_8119_();
        assertEquals(200, back.m_21124_(MobEffects.f_19613_).m_19557_(), 2, "halved once across a relog");
        back.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        back.m_8119_();
        // Without the chestplate the duration goes back to about 398, within 4.
        assertEquals(398, back.m_21124_(MobEffects.f_19613_).m_19557_(), 4);
    }

    @Test
    void taisuiTurnsOncePerDayAfterItsHour() {
        TaisuiDirectionData data = TaisuiDirectionData.get(level());
        // base is the start of the next day; for example, time 30000 → (1 + 1) × 24000 = 48000.
        long base = (level().m_46468_() / 24000 + 1) * 24000;
        level().m_8615_(base + 1000);
        data.force(level(), Direction.EAST);
        // 1999 ticks into the day, the forced EAST still holds.
        level().m_8615_(base + 1999);
        tick(1);
        assertEquals(Direction.EAST, data.peek());
        EnumSet<Direction> seen = EnumSet.noneOf(Direction.class);
        // On each of 40 days the direction is unchanged at tick 1998 and is read again one tick
        // later. That value must still hold at tick 20000, and all four directions must turn up
        // over the 40 days.
        for (int d = 1; d <= 40; d++) {
            Direction before = data.peek();
            level().m_8615_(base + d * 24000L + 1998);
            tick(1);
            assertEquals(before, data.peek());
            tick(1);
            Direction today = data.peek();
            seen.add(today);
            level().m_8615_(base + d * 24000L + 20000);
            tick(1);
            assertEquals(today, data.peek());
        }
        assertEquals(4, seen.size());
    }
}
