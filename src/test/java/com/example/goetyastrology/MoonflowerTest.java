/*
 * Tests moonflower planting, withering and nectar drawing in a fixed patch around G at (3000, 64,
 * 3000). plantings lays a 9 by 9 of Blocks.f_50440_ at G's height, uses an item on G n times,
 * counts moonflowers in the two layers above after each try and clears them. flower places a
 * single moonflower at F on top of Blocks.f_50440_ at G. After each test, clean clears the patch
 * and restores randomTickSpeed.
 */
package com.example.goetyastrology;

import static com.example.goetyastrology.BlockScene.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Bone meal plants moonflowers, they wither by day, bottles draw nectar at night. */
class MoonflowerTest {
    static final BlockPos G = new BlockPos(3000, 64, 3000), F = G.m_7494_();
    /**
     * A BoneMealItem built here with its own properties, not the one from Items.
     */
    static final Item BONE_MEAL = new BoneMealItem(new Item.Properties());

    @AfterEach
    void clean() {
        clear(G.m_7918_(-4, 0, -4), G.m_7918_(4, 2, 4));
        // Puts randomTickSpeed back to 3, undoing the 100000 set by moonflowerWithersOnlyByDay.
        level().randomTickSpeed = 3;
    }

    static ServerPlayer lunatic(int amplifier) {
        ServerPlayer p = player("moon" + amplifier, F);
        // An amplifier of 0 is the effect's first level and 1 its second. 9999 ticks lasts through
        // any test.
        p.m_7292_(new MobEffectInstance(ModEffects.LUNATICAL.get(), 9999, amplifier));
        return p;
    }

    /** Uses the item n times on grass; counts the flowers planted. */
    static int plantings(ServerPlayer p, Item item, int n) {
        fill(G.m_7918_(-4, 0, -4), G.m_7918_(4, 0, 4), Blocks.f_50440_);
        int planted = 0;
        for (int i = 0; i < n; i++) {
            // Each try gets a fresh 64-stack so it never runs short. The clear after each try
            // stops one try's flowers from being counted again in the next.
            use(p, G, new ItemStack(item, 64));
            for (BlockPos q : box(G.m_7918_(-3, 1, -3), G.m_7918_(3, 2, 3))) {
                if (level().m_8055_(q).m_60713_(ModBlocks.MOONFLOWER.get())) planted++;
            }
            clear(G.m_7918_(-4, 1, -4), G.m_7918_(4, 2, 4));
        }
        return planted;
    }

    static void flower() {
        set(G, Blocks.f_50440_);
        set(F, ModBlocks.MOONFLOWER.get());
    }

    @Test
    void boneMealAtNightUnderLunaticalTwoPlantsAMoonflower() {
        ServerPlayer p = lunatic(1);
        time(true, MoonPhases.NEW_MOON);
        // Lunatical II at night on a new moon plants on the single try; by day, none in five.
        assertEquals(1, plantings(p, BONE_MEAL, 1));
        time(false, 0);
        assertEquals(0, plantings(p, BONE_MEAL, 5));
    }

    @Test
    void newMoonPlantsOnlyWithFertilizerAndFullMoonSometimes() {
        ServerPlayer p = lunatic(0);
        time(true, MoonPhases.NEW_MOON);
        assertEquals(0, plantings(p, BONE_MEAL, 100));
        int fertilized = plantings(p, ModItems.MOONFLOWER_FERTILIZER.get(), 200);
        // Planting is random, so the test checks a range: 20% of 200 expects about 40.
        assertTrue(fertilized >= 15 && fertilized <= 70, "20% of 200: " + fertilized);
        time(true, MoonPhases.FULL_MOON);
        int full = plantings(p, BONE_MEAL, 500);
        // Likewise 5% of 500 expects about 25, and the accepted range is 6 to 59.
        assertTrue(full > 5 && full < 60, "5% of 500: " + full);
    }

    @Test
    void moonflowerWithersOnlyByDay() {
        flower();
        // A huge random tick speed makes a random tick on F practically certain within one tick,
        // so the result depends only on day or night.
        level().randomTickSpeed = 100000;
        time(true, 0);
        tick(1);
        assertTrue(level().m_8055_(F).m_60713_(ModBlocks.MOONFLOWER.get()));
        time(false, 0);
        tick(1);
        assertTrue(level().m_8055_(F).m_60795_());
    }

    @Test
    void bottleOnMoonflowerAtNightDrawsNectar() {
        flower();
        ServerPlayer p = player("moon7", G);
        ItemStack bottles = new ItemStack(Items.f_42590_, 16);
        time(true, MoonPhases.FULL_MOON);
        // Uses bottles on F up to 400 times, stopping once F changes. Exactly one of the sixteen
        // bottles is spent and one nectar bottle results.
        for (int i = 0; i < 400 && !level().m_8055_(F).m_60795_(); i++) use(p, F, bottles);
        assertTrue(level().m_8055_(F).m_60795_());
        assertEquals(15, bottles.m_41613_());
        assertEquals(1, count(p, ModItems.MOONFLOWER_NECTAR_BOTTLE.get()));
    }

    @Test
    void noNectarByDayOrAtNewMoon() {
        flower();
        ServerPlayer p = player("moon7b", G);
        ItemStack bottles = new ItemStack(Items.f_42590_, 16);
        time(true, MoonPhases.NEW_MOON);
        // 200 tries at new moon and one by day leave both the flower and all 16 bottles in place.
        for (int i = 0; i < 200; i++) use(p, F, bottles);
        time(false, 0);
        use(p, F, bottles);
        assertTrue(level().m_8055_(F).m_60713_(ModBlocks.MOONFLOWER.get()));
        assertEquals(16, bottles.m_41613_());
    }
}
