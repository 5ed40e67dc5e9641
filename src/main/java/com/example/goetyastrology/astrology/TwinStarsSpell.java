package com.example.goetyastrology.astrology;

import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Twin Stars — a multi-caster spell. A player's cast stands pending for a short
 * window; when a second player's cast lands inside that window the two trade
 * positions and worlds. If three or more casts are pending at once, every one of
 * those players is scattered to a random spot nearby instead.
 */
public class TwinStarsSpell extends AstrologySpell {
    /** Ticks a pending cast stays open for a partner (3 seconds). */
    private static final int WINDOW_TICKS = 60;
    /**
     * Block radius of the first scatter attempts; the remaining attempts use
     * {@link #NEAR_SCATTER_RANGE}.
     */
    private static final int SCATTER_RANGE = 600;
    private static final int NEAR_SCATTER_RANGE = 48;
    /** Random spots tried before settling where the caster stands. */
    private static final int SCATTER_ATTEMPTS = 20;

    /** Pending casts: caster UUID to the game time of the cast. */
    private static final Map<UUID, Long> PENDING = new HashMap<>();

    public int defaultSoulCost() {
        return 25;
    }

    public int defaultCastDuration() {
        return 20;
    }

    public int defaultSpellCooldown() {
        return 400;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        return List.of();
    }

    @Override
    public void SpellResult(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        if (caster instanceof ServerPlayer player) {
            long now = level.m_46467_();
            // A repeat cast by the same player refreshes their time instead of adding a second
            // entry.
            PENDING.put(player.m_20148_(), now);
            // Pruning happens only when someone casts, so stale entries can linger until the next
            // cast.
            List<ServerPlayer> pending = resolvePending(level, now);
            if (pending.size() >= 2) {
                // Cleared before teleporting so those casts cannot pair again.
                PENDING.clear();
                if (pending.size() == 2) {
                    swap(pending.get(0), pending.get(1));
                } else {
                    //Three or more casters pending: no pair to swap,
                    //so each of them is scattered instead.
                    for (ServerPlayer wielder : pending) {
                        scatter(wielder);
                    }
                }
            } else {
                player.m_5661_(Component.m_237115_("info.goetyastrology.twin_stars.waiting"), true);
                playSound(level, caster, ModSounds.CAST_SPELL.get());
            }
        }
    }

    /** Online pending casters, with stale entries pruned. */
    private static List<ServerPlayer> resolvePending(ServerLevel level, long now) {
        List<ServerPlayer> live = new ArrayList<>();
        PENDING.entrySet().removeIf(entry -> {
            long age = now - entry.getValue();
            // A negative age means a time from a future point, as after a world time change, and
            // is dropped as well.
            return age < 0 || age > WINDOW_TICKS;
        });
        for (UUID id : PENDING.keySet()) {
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(id);
            // Offline players stay in the map but are not counted, so they cannot be swapped or
            // scattered.
            if (player != null) {
                live.add(player);
            }
        }
        return live;
    }

    /** Drops every pending cast. */
    public static void clearPending() {
        PENDING.clear();
    }

    /** Exchanges the two casters' positions, across worlds if needed. */
    private static void swap(ServerPlayer a, ServerPlayer b) {
        // Both positions and levels are read before either teleport; otherwise the second player
        // would be sent to where the first one had already moved.
        Vec3 aPos = a.m_20182_();
        Vec3 bPos = b.m_20182_();
        ServerLevel aLevel = a.m_284548_();
        ServerLevel bLevel = b.m_284548_();
        // Announced at the departure points before the players move.
        announce(a, aPos);
        announce(b, bPos);
        a.m_8999_(bLevel, bPos.f_82479_, bPos.f_82480_, bPos.f_82481_, a.m_146908_(), a.m_146909_());
        b.m_8999_(aLevel, aPos.f_82479_, aPos.f_82480_, aPos.f_82481_, b.m_146908_(), b.m_146909_());
    }

    /** Relocates a caster to a random safe spot in the world. */
    private static void scatter(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        announce(player, player.m_20182_());
        BlockPos target = findScatterSpot(level, player.m_20183_());
        player.m_8999_(level, target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5,
                player.m_146908_(), player.m_146909_());
        announce(player, player.m_20182_());
    }

    /**
     * Picks a solid-ground, two-blocks-of-air spot in a random loaded column
     * around the origin. The first 16 attempts search within
     * {@link #SCATTER_RANGE}, the rest within {@link #NEAR_SCATTER_RANGE}; if
     * none succeeds, the origin itself is returned.
     */
    private static BlockPos findScatterSpot(ServerLevel level, BlockPos origin) {
        for (int i = 0; i < SCATTER_ATTEMPTS; i++) {
            // The first 16 of 20 attempts use the wide radius, the last 4 the near one.
            int range = i < 16 ? SCATTER_RANGE : NEAR_SCATTER_RANGE;
            // The upper bound is exclusive, so the +1 makes the offset span -range to +range
            // inclusive.
            int x = origin.m_123341_() + level.f_46441_.m_216339_(-range, range + 1);
            int z = origin.m_123343_() + level.f_46441_.m_216339_(-range, range + 1);
            // Only loaded columns are tried, so the search never forces chunk generation.
            if (level.m_46805_(new BlockPos(x, origin.m_123342_(), z))) {
                BlockPos surface = standingSpot(level, x, z);
                if (surface != null) {
                    return surface;
                }
            }
        }
        // Falling back to the origin means the player is teleported to their own block, centred on
        // it.
        return origin;
    }

    /** The highest standing spot at a column, or null when there is none. */
    private static BlockPos standingSpot(ServerLevel level, int x, int z) {
        //Scan down from just above the surface (or from below the roof in dimensions
        //with a ceiling) for solid ground with two clear blocks above it.
        int top = level.m_6042_().f_63856_()
                ? level.m_141937_() + level.m_6042_().f_63865_() - 2
                : level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) + 1;
        // Kept two below the build height so the y + 1 headroom check stays inside the world.
        top = Math.min(top, level.m_151558_() - 2);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Stops above the minimum height + 1 so the ground check at y - 1 stays inside the world.
        for (int y = top; y > level.m_141937_() + 1; y--) {
            cursor.m_122178_(x, y - 1, z);
            // The block below must have a sturdy upper face.
            if (!level.m_8055_(cursor).m_60783_(level, cursor, Direction.UP)) {
                continue;
            }
            cursor.m_122178_(x, y, z);
            // The feet block must be air with no fluid; the head block only needs to be air.
            boolean feetClear = level.m_8055_(cursor).m_60795_() && level.m_6425_(cursor).m_76178_();
            cursor.m_122178_(x, y + 1, z);
            if (feetClear && level.m_8055_(cursor).m_60795_()) {
                return new BlockPos(x, y, z);
            }
        }
        return null;
    }

    /** Particles and a sound at the given position of the caster. */
    private static void announce(ServerPlayer player, Vec3 pos) {
        Level level = player.m_9236_();
        if (level instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123760_, pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_, 40, 0.5, 1.0, 0.5, 0.2);
        }
        // The sound plays in the player's current level, which may differ from the level of the
        // given position once a cross-world swap has happened.
        level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
