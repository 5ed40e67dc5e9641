// Stand-in for Minecraft's Registry (host): an id -> value table with holders.
package net.minecraft.core;

import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
    Stream<Holder.Reference<T>> m_203611_();

    Holder.Reference<T> m_246971_(ResourceKey<T> key);
}
