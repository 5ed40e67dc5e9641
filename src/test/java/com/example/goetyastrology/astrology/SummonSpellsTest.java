/*
 * Casts the moon bomber focus through the SpellScene helpers. Five casts, each followed by 60
 * ticks, leave four bombers owned by the caster and the summon limit message. A sneaking cast from
 * a new spot then pulls all four bombers onto the caster without adding a fifth.
 */
package com.example.goetyastrology.astrology;

import static com.example.goetyastrology.astrology.SpellScene.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.goetyastrology.ModItems;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Moon Bomber (Fomalhaut's Frost Remnant: ServantsTest). */
class SummonSpellsTest {
    @Test
    void moonBomberSummonsUpToFourThenSneakRecalls() {
        Caster p = caster(22000, 0);
        ItemStack staff = staff(ModItems.MOON_BOMBER_FOCUS.get());
        for (int i = 0; i < 5; i++) {
            cast(p, staff);
            tick(60);
        }
        assertEquals("info.goety.summon.limit", lastKey(p));
        List<MoonBomber> bombers = near(MoonBomber.class, p, 30);
        assertEquals(4, bombers.size());
        for (MoonBomber b : bombers) assertSame(p, b.getTrueOwner());
        p.m_6034_(22010.5, 64, 10.5);
        p.sneaking = true;
        cast(p, staff);
        for (MoonBomber b : bombers) assertEquals(0, b.m_20238_(p.m_20182_()), 1e-6);
        // near(..., 30) still finds four, so the sneaking cast recalls the bombers rather than
        // summoning another.
        assertEquals(4, near(MoonBomber.class, p, 30).size());
    }
}
