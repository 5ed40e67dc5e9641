package com.example.goetyastrology.astrology;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Expiry book for temporary light blocks placed in a level.
 * Maps each placed light block's position to the game time it must vanish at.
 */
public class TempLightData extends SavedData {
    private static final String NAME = "goetyastrology_temp_lights";
    /**
     * Longest valid time until expiry — 10 minutes. Entries scheduled further
     * out than this are treated as stale and dropped.
     */
    private static final long MAX_LIFETIME = 12000L;

    private final Map<BlockPos, Long> lights = new HashMap<>();

    public static TempLightData get(ServerLevel level) {
        return level.m_8895_().m_164861_(TempLightData::load, TempLightData::new, NAME);
    }

    /** Whether no light blocks are currently booked. */
    public boolean isEmpty() {
        return this.lights.isEmpty();
    }

    /** Books a light block to expire at the given game time; a later existing expiry is kept. */
    public void add(BlockPos pos, long expiry) {
        // The lookup uses the given position, while the stored key is an immutable copy, so a
        // mutable position passed in cannot later change the key.
        Long existing = this.lights.get(pos);
        if (existing != null && existing >= expiry) {
            return;
        }
        this.lights.put(pos.m_7949_(), expiry);
        this.m_77762_();
    }

    /** Removes every light block whose time has come and drops stale far-future entries. */
    public void sweep(ServerLevel level) {
        long now = level.m_46467_();
        boolean dirty = false;
        Iterator<Map.Entry<BlockPos, Long>> entries = this.lights.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<BlockPos, Long> entry = entries.next();
            long expiry = entry.getValue();
            // Kept only while the expiry is still in the future and no more than MAX_LIFETIME
            // ahead; a gap of 12001 ticks counts as stale.
            if (expiry > now && expiry - now <= MAX_LIFETIME) {
                continue;
            }
            BlockPos pos = entry.getKey();
            if (!level.m_46749_(pos)) {
                //Unloaded: drop entries beyond the ceiling, otherwise
                //wait for the chunk to load.
                if (expiry - now > MAX_LIFETIME) {
                    entries.remove();
                    dirty = true;
                }
                continue;
            }
            BlockState state = level.m_8055_(pos);
            // Only a light block is removed; anything that has replaced it is left in place,
            // though the entry is dropped either way.
            if (state.m_60713_(Blocks.f_152480_)) {
                level.m_46597_(pos, Blocks.f_50016_.m_49966_());
            }
            entries.remove();
            dirty = true;
        }
        if (dirty) {
            this.m_77762_();
        }
    }

    /** Clears every booked light block that is still there. */
    public void removeAll(ServerLevel level) {
        // Positions in unloaded chunks are not touched but are still cleared from the book below,
        // so their blocks stay in the world.
        for (BlockPos pos : this.lights.keySet()) {
            if (level.m_46749_(pos) && level.m_8055_(pos).m_60713_(Blocks.f_152480_)) {
                level.m_46597_(pos, Blocks.f_50016_.m_49966_());
            }
        }
        if (!this.lights.isEmpty()) {
            this.lights.clear();
            this.m_77762_();
        }
    }

    public static TempLightData load(CompoundTag tag) {
        TempLightData data = new TempLightData();
        // Type 10 is the compound tag type, so only compound entries are read.
        ListTag list = tag.m_128437_("Lights", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            data.lights.put(new BlockPos(entry.m_128451_("X"), entry.m_128451_("Y"), entry.m_128451_("Z")),
                    entry.m_128454_("Expiry"));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        this.lights.forEach((pos, expiry) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128405_("X", pos.m_123341_());
            entry.m_128405_("Y", pos.m_123342_());
            entry.m_128405_("Z", pos.m_123343_());
            entry.m_128356_("Expiry", expiry);
            list.add(entry);
        });
        tag.m_128365_("Lights", list);
        return tag;
    }
}
