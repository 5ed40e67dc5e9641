// Stand-in for Minecraft's ResourceProvider (host): finds resource files; CLASSPATH reads assets/ from the classpath.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceProvider {
    /** Looks up assets/<namespace>/<path> on the context class loader. */
    ResourceProvider CLASSPATH = id -> {
        String file = "assets/" + id.m_135827_() + "/" + id.m_135815_();
        return Thread.currentThread().getContextClassLoader().getResource(file) == null
                ? Optional.empty() : Optional.of(new Resource(file));
    };

    Optional<Resource> m_213713_(ResourceLocation id);
}
