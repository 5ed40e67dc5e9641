// Stand-in for Minecraft's DimensionDataStorage (host): saved data by name; "disk" is an in-memory map of tags,
// so a save followed by a fresh storage over the same map acts as a reload.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final Map<String, CompoundTag> disk;

    public DimensionDataStorage() {
        this(new HashMap<>());
    }

    public DimensionDataStorage(Map<String, CompoundTag> disk) {
        this.disk = disk;
    }

    public Map<String, CompoundTag> disk() {
        return disk;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T data = m_164858_(load, name);
        if (data != null) {
            return data;
        }
        T made = create.get();
        m_164855_(name, made);
        return made;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
        SavedData data = cache.get(name);
        if (data == null && disk.containsKey(name)) {
            data = load.apply(disk.get(name).m_128469_("data"));
            cache.put(name, data);
        }
        return (T) data;
    }

    /**
     * Only the cache changes here; Minecraft writes dirty data to files when it saves.
     */
    public void m_164855_(String name, SavedData data) {
        cache.put(name, data);
    }
}
