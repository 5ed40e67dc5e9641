/*
 * Tests the tribute altar at the fixed position A by using items on it through a player and
 * reading that player's latest chat lines. said counts back from the end of the messages, nextDay
 * adds 24000 to the time and ticks once, and clean clears the 7 by 7 layer around A after each
 * test.
 */
package com.example.goetyastrology;

import static com.example.goetyastrology.BlockScene.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.example.goetyastrology.tribute.TributeRite;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The tribute altar: the day's pact by rite, offerings by right-click, the rewards. */
class TributeTest {
    static final BlockPos A = new BlockPos(3300, 64, 3000);

    @AfterEach
    void clean() {
        // Clears x and z from −3 to +3 around A, at A's height.
        clear(A.m_7918_(-3, 0, -3), A.m_7918_(3, 0, 3));
    }

    static String said(ServerPlayer p, int fromEnd) {
        // fromEnd 1 is the last message and 4 the fourth from the end; fewer messages than fromEnd
        // makes get throw.
        return p.messages.get(p.messages.size() - fromEnd).getString();
    }

    static void nextDay() {
        level().m_8615_(level().m_46468_() + 24000);
        tick(1);
    }

    @Test
    void paysThePlainPactAndRewards() {
        time(false, 0);
        set(A, ModBlocks.TRIBUTE_ALTAR.get());
        tick(1);
        // Recomputes the day's offerings from the day index × 31 plus A's packed long; for day 0
        // the seed is just A's value.
        List<Item> wanted = TributeRite.PLAIN.rollOfferings(level().m_46468_() / 24000L * 31L + A.m_121878_());
        ServerPlayer p = player("tribute", A);
        ItemStack wrong = new ItemStack(Items.f_42686_);
        use(p, A, wrong);
        // An item that was not asked for is left untouched, still a stack of 1.
        assertEquals(1, wrong.m_41613_());
        assertEquals("The altar asks a plain tribute:", said(p, 4));
        // Each wanted item is offered as a stack of 2; once all are given, the tribute is accepted
        // and an effect is granted.
        for (Item item : wanted) use(p, A, new ItemStack(item, 2));
        assertEquals("The tribute is accepted.", said(p, 1));
        assertNotNull(p.m_21124_(MobEffects.f_19605_));
        use(p, A, new ItemStack(wanted.get(0)));
        // A second payment on the same day is refused, and after nextDay the altar asks again.
        assertEquals("Today's tribute has been paid.", said(p, 1));
        nextDay();
        use(p, A, ItemStack.f_41583_);
        assertEquals("The altar asks a plain tribute:", said(p, 4));
    }

    @Test
    void markersChooseTheRiteAndTheLastDeclaredWins() {
        time(false, 0);
        // Three crystals at x −3, z −3 to −1 leave the first day's rite plain. A fourth at z 0,
        // placed before the next day, switches it to lunacy, and a lens stand added later wins
        // with eclipse.
        fill(A.m_7918_(-3, 0, -3), A.m_7918_(-3, 0, -1), ModBlocks.LUNACY_CRYSTAL.get());
        set(A, ModBlocks.TRIBUTE_ALTAR.get());
        tick(1);
        ServerPlayer p = player("rite", A);
        use(p, A, ItemStack.f_41583_);
        assertEquals("The altar asks a plain tribute:", said(p, 4));
        set(A.m_7918_(-3, 0, 0), ModBlocks.LUNACY_CRYSTAL.get());
        nextDay();
        use(p, A, ItemStack.f_41583_);
        assertEquals("The lunacy rite asks:", said(p, 4));
        set(A.m_7918_(3, 0, 3), ModBlocks.LENS_STAND.get());
        nextDay();
        use(p, A, ItemStack.f_41583_);
        assertEquals("The eclipse rite asks:", said(p, 4));
    }
}
