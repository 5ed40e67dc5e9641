/*
 * These tests cover two usable items. The moon phase dial names the current phase on the action
 * bar. The Gouchen star chart bonds its user and sets nearby foes adrift. They use BlockScene's
 * time and level together with MobScene's spot and Dummy. This class's own use() places a fresh
 * stack in the main hand and passes that held stack to the item-use call.
 */
package com.example.goetyastrology;

import static com.example.goetyastrology.BlockScene.*;
import static com.example.goetyastrology.MobScene.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.goetyastrology.astrology.MoonBomber;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Moon phase dial, Gouchen star chart. */
class ItemsTest {
    static void use(ServerPlayer p, Item item) {
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        p.f_8941_.m_6261_(p, level(), p.m_21205_(), InteractionHand.MAIN_HAND);
    }

    @Test
    void moonPhaseDialNamesThePhase() {
        ServerPlayer p = spot("dial", 7200, 0);
        // Each use sends one action bar message, read in order: night of phase 0 must read Full
        // Moon and night of phase 4 New Moon.
        time(true, 0);
        use(p, ModItems.MOON_PHASE_DIAL.get());
        time(true, 4);
        use(p, ModItems.MOON_PHASE_DIAL.get());
        assertEquals("Full Moon", p.actionBarMessages.get(0).getString());
        assertEquals("New Moon", p.actionBarMessages.get(1).getString());
    }

    @Test
    void gouchenChartBondsUserAndSetsFoesAdriftOnce() {
        ServerPlayer p = spot("chart", 7300, 0);
        // The dummies stand at x 7305.5 and 7312.5, and the user's own servant at 7301.5; only
        // near may become adrift.
        Dummy near = new Dummy(7305.5, 0.5), far = new Dummy(7312.5, 0.5);
        MoonBomber servant = ModEntityTypes.MOON_BOMBER.get().m_20615_(level());
        servant.m_6034_(7301.5, 64, 0.5);
        servant.setTrueOwner(p);
        level().m_7967_(servant);
        // One use must bond the user and set only near adrift, leaving far, the owned servant and
        // the user without that effect.
        use(p, ModItems.GOUCHEN_STAR_CHART.get());
        assertTrue(p.m_21023_(ModEffects.GOUCHEN_BOND.get()));
        assertTrue(near.m_21023_(ModEffects.GOUCHEN_ADRIFT.get()));
        assertFalse(far.m_21023_(ModEffects.GOUCHEN_ADRIFT.get()));
        assertFalse(servant.m_21023_(ModEffects.GOUCHEN_ADRIFT.get()));
        assertFalse(p.m_21023_(ModEffects.GOUCHEN_ADRIFT.get()));
        // After the bond is removed by hand, a second use must not give it again.
        p.m_21195_(ModEffects.GOUCHEN_BOND.get());
        use(p, ModItems.GOUCHEN_STAR_CHART.get());
        assertFalse(p.m_21023_(ModEffects.GOUCHEN_BOND.get()));
    }
}
