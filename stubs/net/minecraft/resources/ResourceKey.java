// Stand-in for Minecraft's ResourceKey (host): an id within a named registry (interned, so == works).
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;

public final class ResourceKey<T> {
    private static final ResourceLocation ROOT = new ResourceLocation("minecraft", "root");
    private static final Map<String, ResourceKey<?>> INTERNED = new ConcurrentHashMap<>();

    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> make(ResourceLocation registryName, ResourceLocation location) {
        // Keys are held here for good; Minecraft interns keys with weak values.
        return (ResourceKey<T>) INTERNED.computeIfAbsent(registryName + " / " + location,
                k -> new ResourceKey<>(registryName, location));
    }

    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return make(registry.location, location);
    }

    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation location) {
        return make(ROOT, location);
    }

    public ResourceLocation m_135782_() {
        return location;
    }

    public ResourceLocation m_211136_() {
        return registryName;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registryName + " / " + location + "]";
    }
}
