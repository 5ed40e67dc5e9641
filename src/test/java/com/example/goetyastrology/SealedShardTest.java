/*
 * Tests the sealed shard item by striking Dummy targets from a player built by wielder, each test
 * at its own x position. wielder puts the shard in the main hand and ticks the player 21 times
 * before any strike. The cleave test points SimpleChannel.clientPlayer at its own player, and
 * restoreClient resets it after every test. The tooltip test runs on real time with Thread.sleep,
 * not on game ticks.
 */
package com.example.goetyastrology;

import static com.example.goetyastrology.BlockScene.*;
import static com.example.goetyastrology.MobScene.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.example.goetyastrology.astrology.ModDamageTypes;
import example.ExampleHost;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Shard strike, cleave, veiled name and tooltip (by shape only). */
class SealedShardTest {
    static ItemStack shard() {
        return new ItemStack(ModItems.SEALED_SHARD.get());
    }

    /** A player on a floor holding the shard, ticked until its swing is fully charged. */
    static ServerPlayer wielder(int x) {
        ServerPlayer p = spot("shard", x, 0);
        p.m_21008_(InteractionHand.MAIN_HAND, shard());
        // Runs 21 player ticks before returning, and the expected totals in the strike tests
        // assume a swing charged this far.
        for (int i = 0; i < 21; i++) p.m_8119_();
        return p;
    }

    @Test
    void strikeDealsSealedShardDamage() {
        ServerPlayer p = wielder(5000);
        Dummy d = new Dummy(5000.5, 2);
        p.m_5706_(d);
        assertTrue(d.last.m_276093_(ModDamageTypes.TRUE_CUT));
        // lost(d) may be anywhere from 49 to 51.
        assertEquals(50, lost(d), 1);
    }

    @Test
    void unchargedStrikeLandsAtOneFifth() {
        ServerPlayer p = wielder(5100);
        Dummy d = new Dummy(5100.5, 2);
        p.m_5706_(d);
        // The second strike follows with no ticks in between, so it should add only 10, one fifth
        // of the charged 50, for a total of 60.
        p.m_5706_(d);
        assertEquals(50 + 10, lost(d), 1);
    }

    @Test
    void fallingFullSwingCritsForHalfAgain() {
        ServerPlayer p = wielder(5150);
        Dummy d = new Dummy(5150.5, 2);
        // The player is moved to y 65 and two fields are set before the strike; the expected 75 is
        // 50 × 1.5, with a wider tolerance of 1.5.
        p.m_6034_(5150.5, 65, 0.5);
        p.m_6853_(false);
        p.f_19789_ = 1;
        p.m_5706_(d);
        assertEquals(75, lost(d), 1.5);
    }

    @Test
    void cleaveHitsFoesInTheArcThenCoolsDown() {
        ServerPlayer p = wielder(5200);
        // The cleave path reads this supplier; restoreClient points it back at the host player
        // after the test.
        SimpleChannel.clientPlayer = () -> p;
        // Only front, 3 off in x with second coordinate 4, should be hit; side and far lie outside
        // the arc.
        Dummy front = new Dummy(5200.5 + 3, 4), side = new Dummy(5200.5 + 4, 0.5), far = new Dummy(5200.5, 10);
        // Remembers the delivery count so that the packet sent by this cleave sits at index sent.
        int sent = ModNetwork.CHANNEL.deliveries.size();
        p.f_8941_.m_6261_(p, level(), p.m_21205_(), InteractionHand.MAIN_HAND);
        assertTrue(front.last.m_276093_(ModDamageTypes.TRUE_CUT));
        // 999 × (1 − 0.4/25) = 999 × 0.984 ≈ 983.0 expected, within 0.1.
        assertEquals(999 * (1 - 0.4 / 25), lost(front), 0.1);
        assertNull(side.last);
        assertNull(far.last);
        assertTrue(p.m_36335_().m_41519_(ModItems.SEALED_SHARD.get()));
        assertEquals(ModNetwork.ScreenCutPacket.class, ModNetwork.CHANNEL.deliveries.get(sent).message().getClass());
        // After 59 more ticks the cooldown still holds, and the next tick clears it, so it ends on
        // the 60th tick after the cleave.
        ticks(p, 59);
        assertTrue(p.m_36335_().m_41519_(ModItems.SEALED_SHARD.get()));
        p.m_8119_();
        assertFalse(p.m_36335_().m_41519_(ModItems.SEALED_SHARD.get()));
    }

    @AfterEach
    void restoreClient() {
        SimpleChannel.clientPlayer = () -> ExampleHost.load().player();
    }

    @Test
    void offhandCleavePasses() {
        ServerPlayer p = spot("offhand", 5300, 0);
        Dummy d = new Dummy(5300.5, 3);
        p.m_21008_(InteractionHand.OFF_HAND, shard());
        // The shard used from the off hand should neither hit d nor start a cooldown.
        p.f_8941_.m_6261_(p, level(), p.m_21206_(), InteractionHand.OFF_HAND);
        assertNull(d.last);
        assertFalse(p.m_36335_().m_41519_(ModItems.SEALED_SHARD.get()));
    }

    @Test
    void veiledNameAndTooltipRevealMoreWordsTheLongerItIsHovered() throws InterruptedException {
        ItemStack s = shard();
        Thread.sleep(400);
        List<Component> lines = s.m_41651_(null, TooltipFlag.NORMAL);
        assertFalse(lines.get(0).getString().isBlank());
        int first = words(s), now = first;
        // Takes 32 samples 100 ms apart, about 3.2 s in all; the count may stay the same but must
        // never drop.
        for (int i = 0; i < 32; i++) {
            Thread.sleep(100);
            int n = words(s);
            assertTrue(n >= now);
            now = n;
        }
        // It starts at one word after 400 ms and reaches five. Another 400 ms with no tooltip
        // request brings it back to one.
        assertEquals(1, first);
        assertEquals(5, now);
        Thread.sleep(400);
        assertEquals(1, words(s));
    }

    static int words(ItemStack s) {
        // Splits on single spaces, so an empty line still counts as 1 word, because split returns
        // one element.
        return s.m_41651_(null, TooltipFlag.NORMAL).get(1).getString().split(" ").length;
    }
}
