package com.example.goetyastrology.omen;

import com.Polarice3.Goety.common.entities.ai.HuntDownPlayerGoal;
import com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity;
import com.Polarice3.Goety.common.events.IllagerSpawner;
import com.Polarice3.Goety.common.listeners.IllagerAssaultListener;
import com.Polarice3.Goety.config.MobsConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Summons a single illager assault squad at a point on a ring around a target
 * player, each raider hunting that player.
 *
 * <p>Uses {@link IllagerAssaultListener#ILLAGER_LIST} as the raider pool,
 * {@link HuntDownPlayerGoal} to chase the target, and
 * {@link HuntingIllagerEntity#upgradeAssault(int)} for hunting illagers.
 * {@link IllagerSpawner} upgrades every raider with SE-limited strength.
 */
public final class IllagerAssault {

    /** Hard cap on raiders in one squad, regardless of what the config pool holds. */
    private static final int SQUAD_LIMIT = 16;
    /** Nearest ring radius from the target, in blocks. */
    private static final int MIN_DISTANCE = 24;
    /** Extra random radius added on top of {@link #MIN_DISTANCE}. */
    private static final int EXTRA_DISTANCE = 24;

    private IllagerAssault() {
    }

    /**
     * Spawns one raider squad around the player.
     *
     * @return how many raiders actually spawned
     */
    public static int spawnSquad(ServerLevel level, ServerPlayer player) {
        // The level's own random keeps the ring, the scatter and the yaw on one shared sequence.
        RandomSource random = level.f_46441_;
        BlockPos center = ringPosition(level, player, random);
        IllagerSpawner spawner = new IllagerSpawner();
        // Read once per squad, so every raider in it gets the same strength cap.
        int soulStrength = MobsConfig.IllagerAssaultSELimit.get();
        int spawned = 0;

        for (Entry entry : pool()) {
            if (spawned >= SQUAD_LIMIT) {
                break;
            }
            // A pool entry whose extra amounts sum to zero or less still sends one raider.
            int amount = Math.max(1, entry.amount());
            // The cap is checked here too, so an entry with amount 20 stops after the 16th raider
            // in the squad.
            for (int i = 0; i < amount && spawned < SQUAD_LIMIT; i++) {
                BlockPos spot = scatter(level, center, random);
                // A null or non-pathfinding result fails the check below, which drops the rest of
                // this entry but moves on to the next one.
                Entity created = entry.type().m_20615_(level);
                if (!(created instanceof PathfinderMob raider)) {
                    // Stop this entry as soon as one entity can't be created
                    // as a pathfinding mob.
                    break;
                }
                // Adding 0.5 puts the raider in the middle of the block rather than on its corner.
                raider.m_7678_(spot.m_123341_() + 0.5D, spot.m_123342_(), spot.m_123343_() + 0.5D,
                        random.m_188501_() * 360.0F, 0.0F);
                // Finalizing runs before the goal and the upgrades are added, so whatever it sets
                // is not the last word on them.
                ForgeEventFactory.onFinalizeSpawn(
                        raider, level, level.m_6436_(spot),
                        MobSpawnType.EVENT, null, null);
                // Priority 0 puts the hunt ahead of the mob's own goals.
                raider.f_21345_.m_25352_(0, new HuntDownPlayerGoal(raider));
                if (raider instanceof HuntingIllagerEntity hunter) {
                    hunter.upgradeAssault(100);
                }
                spawner.upgradeIllagers(raider, soulStrength);
                raider.m_6710_(player);
                // Added to the level only after it is fully set up, so the raider never ticks half
                // built.
                level.m_47205_(raider);
                spawned++;
            }
        }
        return spawned;
    }

    /**
     * Builds the raider pool from {@link IllagerAssaultListener#ILLAGER_LIST}.
     * Falls back to vanilla pillagers/vindicators if the list ends up empty.
     */
    private static List<Entry> pool() {
        List<Entry> pool = new ArrayList<>();
        IllagerAssaultListener.ILLAGER_LIST.values().forEach(data -> {
            if (data == null || data.raider == null) {
                return;
            }
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(data.raider);
            // A type that does not resolve or comes back as the pig type is skipped instead of
            // spawned.
            if (type == null || type == EntityType.f_20510_) {
                // Skip unresolved types and pigs.
                return;
            }
            pool.add(new Entry(type,
                    data.initExtraAmount + data.maxExtraAmount));
        });
        if (pool.isEmpty()) {
            // Used only when no usable entry was found, which gives a 7-raider squad.
            pool.add(new Entry(EntityType.f_20513_, 4));
            pool.add(new Entry(EntityType.f_20493_, 3));
        }
        return pool;
    }

    /** A ring position around the player, snapped to the surface. */
    private static BlockPos ringPosition(ServerLevel level, ServerPlayer player, RandomSource random) {
        // Each axis lands 24 to 47 blocks out with a random sign, so the spot is never closer than
        // 24 blocks along either axis.
        int dx = (MIN_DISTANCE + random.m_188503_(EXTRA_DISTANCE)) * (random.m_188499_() ? -1 : 1);
        int dz = (MIN_DISTANCE + random.m_188503_(EXTRA_DISTANCE)) * (random.m_188499_() ? -1 : 1);
        // The Y coordinate is replaced by the surface height, so the player's own height does not
        // matter.
        return level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                player.m_20183_().m_7918_(dx, 0, dz));
    }

    /** Scatters one raider a few blocks off the squad center, snapped to the surface. */
    private static BlockPos scatter(ServerLevel level, BlockPos center, RandomSource random) {
        // Offsets run from -4 to +4 on each axis, giving a 9 by 9 spread around the center.
        BlockPos offset = center.m_7918_(random.m_188503_(9) - 4, 0, random.m_188503_(9) - 4);
        return level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, offset);
    }

    /**
     * One pool line: which mob to spawn and how many of it.
     */
    private record Entry(EntityType<?> type, int amount) {
    }
}
