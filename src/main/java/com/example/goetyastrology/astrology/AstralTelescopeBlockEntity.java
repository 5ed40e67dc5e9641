package com.example.goetyastrology.astrology;

import com.example.goetyastrology.ModBlockEntities;
import com.example.goetyastrology.OpenSky;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * The telescope's observation log, kept in the block.
 *
 * Observations are stored by catalogue id as a set of strings, so ids that
 * no longer exist in the catalogue are simply skipped when read.
 */
public class AstralTelescopeBlockEntity extends BlockEntity {
    private static final String LOG_KEY = "Observed";

    private final Set<String> observed = new LinkedHashSet<>();

    public AstralTelescopeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ASTRAL_TELESCOPE.get(), pos, state);
    }

    /** The current catalogue's entries only — stale ids drop out here. */
    public List<CelestialBody> observed() {
        List<CelestialBody> found = new ArrayList<>();
        for (String id : this.observed) {
            CelestialBody body = CelestialBody.byId(id);
            if (body != null) found.add(body);
        }
        return found;
    }

    /**
     * Records the body the player is looking at, if the sky is readable and
     * open above the telescope and the body is not yet in the log.
     */
    public void observe(ServerLevel level, Player player) {
        // Both the sky and open air above the block are required; otherwise nothing happens and
        // nothing is sent.
        if (!StarChart.skyIsReadable(level) || !OpenSky.above(level, this.m_58899_())) {
            return;
        }
        Vec3 aim = player.m_20252_(1.0F);
        CelestialBody found = StarChart.aimedAt(level, aim, true, 0.0F);
        // Set.add returns false for known ids, so repeat sightings save and announce nothing.
        if (found != null && this.observed.add(found.id())) {
            this.m_6596_();
            player.m_5661_(Component.m_237110_("info.goetyastrology.telescope.observed",
                    Component.m_237115_(found.nameKey()).m_130940_(ChatFormatting.AQUA),
                    this.observed.size(), CelestialBody.values().length), false);
            player.m_5661_(Component.m_237115_(found.loreKey()).m_130940_(ChatFormatting.DARK_AQUA), true);
            level.m_5594_(null, this.m_58899_(), SoundEvents.f_144243_, player.m_5720_(), 0.8F, 1.7F);
        }
    }

    public void report(Player player) {
        // Stale ids are filtered out here, so the listed count can be lower than what is stored.
        List<CelestialBody> seen = observed();
        player.m_213846_(Component.m_237110_("info.goetyastrology.telescope.log",
                seen.size(), CelestialBody.values().length).m_130940_(ChatFormatting.GOLD));
        for (CelestialBody body : seen) {
            player.m_213846_(Component.m_237113_("  - ").m_130940_(ChatFormatting.DARK_GRAY)
                    .m_7220_(Component.m_237115_(body.nameKey()).m_130940_(ChatFormatting.AQUA)));
        }
    }

    /** Adds every catalogue body to the log and returns how many were new. */
    public int fillLog() {
        int added = 0;
        for (CelestialBody body : CelestialBody.values()) {
            if (this.observed.add(body.id())) added++;
        }
        // Marked dirty even when nothing was added.
        this.m_6596_();
        return added;
    }

    public void clearLog() {
        this.observed.clear();
        this.m_6596_();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Cleared first so loading replaces the log rather than merging with it.
        this.observed.clear();
        // 8 = string tag type
        ListTag list = tag.m_128437_(LOG_KEY, 8);
        // Stored ids are kept even if no longer in the catalogue; they are filtered when read.
        for (int i = 0; i < list.size(); i++) this.observed.add(list.m_128778_(i));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ListTag list = new ListTag();
        // The LinkedHashSet keeps insertion order, so the log keeps the order of observation.
        for (String id : this.observed) list.add(StringTag.m_129297_(id));
        tag.m_128365_(LOG_KEY, list);
    }
}
