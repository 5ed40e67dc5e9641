/*
 * Defines four rites. Each has an optional marker block, how many of that marker must be near the
 * altar, a pool of offering items and a list of reward effects. detect scans around an altar for
 * each rite's marker and picks one. rollOfferings draws a fixed number of distinct items from the
 * pool with a seeded random, so the same seed always gives the same items. Blocks, items and
 * effects are held as suppliers and resolved only when a scan, roll or reward needs them.
 */
package com.example.goetyastrology.tribute;

import com.example.goetyastrology.ModBlocks;
import com.example.goetyastrology.ModEffects;
import com.example.goetyastrology.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Which rite an altar offers depends on the marker blocks around it; each rite has its own offering pool
 * and rewards.
 */
public enum TributeRite {

    /**
     * PLAIN has no marker and a count of 0. detect skips it and uses it only as the fallback.
     */
    PLAIN(null, 0,
            List.of(() -> Items.f_42583_, () -> Items.f_42500_, () -> Items.f_42403_,
                    () -> Items.f_42591_, () -> Items.f_151052_),
            List.of(reward(() -> MobEffects.f_19605_, 600, 0), reward(() -> MobEffects.f_19598_, 1200, 0))),

    /**
     * Needs four marker blocks in range. Durations are in ticks, so 6000 is five minutes, and
     * amplifier 1 is the second level.
     */
    LUNACY(ModBlocks.LUNACY_CRYSTAL, 4,
            List.of(ModItems.LUNACY::get, ModItems.MOONFLOWER_NECTAR_BOTTLE::get, () -> Items.f_42714_,
                    ModBlocks.MOONFLOWER_ITEM::get, () -> Items.f_151056_),
            List.of(reward(() -> MobEffects.f_19611_, 6000, 0), reward(() -> MobEffects.f_19600_, 2400, 1),
                    reward(ModEffects.LUNAR_GRACE::get, 1200, 0))),

    ECLIPSE(ModBlocks.LENS_STAND, 1,
            List.of(() -> Items.f_42206_, () -> Items.f_42593_, () -> Items.f_42525_,
                    ModItems.CONCENTRATED_LUNATIGEM::get, () -> Items.f_42542_),
            List.of(reward(() -> MobEffects.f_19607_, 6000, 0), reward(() -> MobEffects.f_19606_, 2400, 1),
                    reward(() -> MobEffects.f_19617_, 2400, 2))),

    STARFIELD(ModBlocks.STAR_CRYSTAL_CROP, 2,
            List.of(ModItems.STAR_CRYSTAL::get, ModItems.CELESTIAL_ECTOPLASM::get, ModItems.STARBOUND_INGOT::get,
                    ModItems.FALLING_STAR_SHARD::get, () -> Items.f_220224_),
            List.of(reward(ModEffects.STARBOUND_MIGHT::get, 3600, 0), reward(() -> MobEffects.f_19605_, 1200, 1),
                    reward(() -> MobEffects.f_19596_, 3600, 1)));

    /** Block radius scanned around the altar. */
    public static final int DETECT_RANGE = 8;
    /** Offerings sworn per day. */
    public static final int OFFERING_COUNT = 3;

    /**
     * Null only for PLAIN, and detect checks for null before calling present.
     */
    private final Supplier<? extends Block> marker;
    private final int markerCount;
    private final List<Supplier<Item>> pool;
    private final List<Supplier<MobEffectInstance>> rewards;

    TributeRite(Supplier<? extends Block> marker, int markerCount,
                List<Supplier<Item>> pool, List<Supplier<MobEffectInstance>> rewards) {
        this.marker = marker;
        this.markerCount = markerCount;
        this.pool = pool;
        this.rewards = rewards;
    }

    public List<Supplier<Item>> pool() {
        return pool;
    }

    public List<Supplier<MobEffectInstance>> rewards() {
        return rewards;
    }

    public String key() {
        return "info.goetyastrology.tribute.rite." + name().toLowerCase(Locale.ROOT);
    }

    /** The last rite whose markers are present within range; PLAIN if none are. */
    public static TributeRite detect(Level level, BlockPos altar) {
        TributeRite found = PLAIN;
        // values() runs in declaration order, and a later match overwrites an earlier one. With
        // four lunacy markers and one lens stand nearby, the result is ECLIPSE, and STARFIELD wins
        // over both.
        for (TributeRite rite : values()) {
            if (rite.marker != null && rite.present(level, altar)) {
                found = rite;
            }
        }
        return found;
    }

    private boolean present(Level level, BlockPos altar) {
        Block block = marker.get();
        int count = 0;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // The cube is 17 blocks on each side, up to 4913 reads per rite, but the loop returns as
        // soon as the count is reached.
        for (int dy = -DETECT_RANGE; dy <= DETECT_RANGE; dy++) {
            for (int dx = -DETECT_RANGE; dx <= DETECT_RANGE; dx++) {
                for (int dz = -DETECT_RANGE; dz <= DETECT_RANGE; dz++) {
                    cursor.m_122154_(altar, dx, dy, dz);
                    // && skips the increment unless the block matches, so only markers are
                    // counted. With markerCount 2, finding the second marker returns true.
                    if (level.m_8055_(cursor).m_60713_(block) && ++count >= markerCount) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public List<Item> rollOfferings(long seed) {
        // Draws come from a copy, so the shared pool is never changed. Each draw removes its
        // entry, so no supplier is picked twice.
        List<Supplier<Item>> remaining = new ArrayList<>(pool);
        Random random = new Random(seed);
        List<Item> chosen = new ArrayList<>();
        // With five entries and OFFERING_COUNT 3, this yields three items. A pool smaller than the
        // count yields all of its items.
        while (chosen.size() < OFFERING_COUNT && !remaining.isEmpty()) {
            // Each supplier is resolved only when it is chosen.
            chosen.add(remaining.remove(random.nextInt(remaining.size())).get());
        }
        return chosen;
    }

    private static Supplier<MobEffectInstance> reward(Supplier<MobEffect> effect, int duration, int amplifier) {
        // Builds a new instance per call: non-ambient, with particles and an icon shown.
        return () -> new MobEffectInstance(effect.get(), duration, amplifier, false, true, true);
    }
}
