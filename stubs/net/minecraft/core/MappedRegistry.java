// Stand-in for Minecraft's MappedRegistry (host): entries in insertion order; a loader may supply missing
// entries on first lookup (data-driven registries, see DataRegistries).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> entries = new LinkedHashMap<>();
    private final Function<ResourceLocation, T> loader;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Function<ResourceLocation, T> loader) {
        this.key = key;
        this.loader = loader;
    }

    public synchronized Holder.Reference<T> register(ResourceLocation id, T value) {
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.m_135785_(key, id), value);
        entries.put(id, ref);
        return ref;
    }

    @Override
    public synchronized Stream<Holder.Reference<T>> m_203611_() {
        return new ArrayList<>(entries.values()).stream();
    }

    @Override
    public synchronized Holder.Reference<T> m_246971_(ResourceKey<T> id) {
        Holder.Reference<T> ref = entries.get(id.m_135782_());
        // Asks the loader for an id that is not yet present and registers what it returns.
        // Minecraft's registries hold every entry up front and only throw.
        T loaded = ref == null && loader != null ? loader.apply(id.m_135782_()) : null;
        if (loaded != null) {
            ref = register(id.m_135782_(), loaded);
        }
        if (ref == null) {
            throw new IllegalStateException("Missing key in " + key + ": " + id);
        }
        return ref;
    }
}
