// Stand-in for Forge's ForgeRegistry (host): ids to values and back, in registration order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    ForgeRegistry(ResourceLocation name) {
        this.name = name;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return name;
    }

    @Override
    public synchronized void register(ResourceLocation id, V value) {
        if (value == null) throw new IllegalArgumentException("Null value for " + id + " in " + name);
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in registry " + name);
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Object already registered as " + byValue.get(value) + ": " + id);
        }
        byId.put(id, value);
        byValue.put(value, id);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    /**
     * An unknown id gives null here; Forge's getValue, like its getKey, falls back to a defaulted
     * registry's default.
     */
    @Override
    public synchronized V getValue(ResourceLocation id) {
        return byId.get(id);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public synchronized Collection<V> getValues() {
        return Collections.unmodifiableCollection(byId.values());
    }
}
