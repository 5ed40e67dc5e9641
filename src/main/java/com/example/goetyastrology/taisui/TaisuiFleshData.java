package com.example.goetyastrology.taisui;

import com.example.goetyastrology.ModBlocks;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Queue of positions whose deepslate turns into Taisui flesh, persisted per
 * level: a few blocks are converted every {@link #STEP_INTERVAL} ticks rather
 * than all at once.
 */
public class TaisuiFleshData extends SavedData {

    private static final String NAME = "goetyastrology_taisui_flesh";
    /** Level ticks between conversions — one block per second at 20 TPS. */
    public static final int STEP_INTERVAL = 20;
    /** Conversions per step. */
    private static final int PER_STEP = 1;

    private final Deque<BlockPos> pending = new ArrayDeque<>();

    public static TaisuiFleshData get(ServerLevel level) {
        return level.m_8895_().m_164861_(TaisuiFleshData::load, TaisuiFleshData::new, NAME);
    }

    public boolean isEmpty() {
        return pending.isEmpty();
    }

    /** Queues positions for conversion, skipping duplicates. */
    public void enqueue(Collection<BlockPos> positions) {
        boolean added = false;
        for (BlockPos pos : positions) {
            BlockPos immutable = pos.m_7949_();
            // contains() is a linear scan, so enqueueing costs grows with the queue size; m_7949_
            // stores an immutable copy of the position.
            if (!pending.contains(immutable)) {
                pending.add(immutable);
                added = true;
            }
        }
        if (added) {
            m_77762_();
        }
    }

    /** Turns the next queued, loaded deepslate blocks into Taisui flesh. */
    public void convertStep(ServerLevel level) {
        int done = 0;
        List<BlockPos> deferred = new ArrayList<>();
        while (done < PER_STEP && !pending.isEmpty()) {
            BlockPos pos = pending.poll();
            if (!level.m_46749_(pos)) {
                // Deferred positions go to the back of the queue after the loop, so unloaded
                // chunks do not block the others.
                deferred.add(pos); // chunk not loaded — try again later
                continue;
            }
            BlockState state = level.m_8055_(pos);
            // Blocks changed since queueing are dropped and do not count toward PER_STEP.
            if (!TaisuiRitualType.isDeepslate(state)) {
                // No longer deepslate; drop it from the queue.
                continue;
            }
            level.m_46597_(pos, ModBlocks.TAISUI_FLESH.get().m_49966_());
            level.m_5594_(null, pos, SoundEvents.f_12392_, SoundSource.BLOCKS, 0.7F, 0.6F);
            done++;
        }
        pending.addAll(deferred);
        // Marks dirty every step, even when only deferrals happened, since polling reorders the
        // queue.
        m_77762_();
    }

    public static TaisuiFleshData load(CompoundTag tag) {
        TaisuiFleshData data = new TaisuiFleshData();
        // Type 10 reads only compound entries; a missing list loads as an empty queue.
        ListTag list = tag.m_128437_("Pending", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            data.pending.add(new BlockPos(entry.m_128451_("X"), entry.m_128451_("Y"), entry.m_128451_("Z")));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (BlockPos pos : pending) {
            CompoundTag entry = new CompoundTag();
            entry.m_128405_("X", pos.m_123341_());
            entry.m_128405_("Y", pos.m_123342_());
            entry.m_128405_("Z", pos.m_123343_());
            list.add(entry);
        }
        tag.m_128365_("Pending", list);
        return tag;
    }
}
