// Stand-in for Minecraft's TagKey (host): a tag name within a registry; contents live in TagData.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Stub-only: whether the entry with this id is in the tag (see TagData). */
    public boolean contains(ResourceLocation id) {
        return TagData.contains(this, id);
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.m_135782_() + " / " + location + "]";
    }
}
