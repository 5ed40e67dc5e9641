// Stand-in for Minecraft's SynchedEntityData (host): an entity's synced values (one JVM, so no packets).
package net.minecraft.network.syncher;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final Entity entity;
    private final Map<EntityDataAccessor<?>, Object> values = new IdentityHashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /**
     * The owner class is ignored here: ids come from one counter shared by all classes, unlike
     * Minecraft, which numbers them per entity class and caps them.
     */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (this.values.containsKey(key)) {
            throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
        }
        this.values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!this.values.containsKey(key)) {
            throw new IllegalArgumentException("Unknown data item " + key.m_135015_() + " for " + this.entity);
        }
        return (T) this.values.get(key);
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        this.m_135370_(key);
        this.values.put(key, value);
    }

}
