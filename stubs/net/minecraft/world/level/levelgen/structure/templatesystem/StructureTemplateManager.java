// Stand-in for Minecraft's StructureTemplateManager (host): loads data/<ns>/structures/<path>.nbt templates
// from the classpath (gzip NBT), caching them; a missing file gives an empty template.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> cache = new HashMap<>();

    public StructureTemplate m_230359_(ResourceLocation id) {
        Optional<StructureTemplate> found = m_230407_(id);
        if (found.isPresent()) {
            return found.get();
        }
        StructureTemplate empty = new StructureTemplate();
        cache.put(id, Optional.of(empty));
        return empty;
    }

    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        return cache.computeIfAbsent(id, StructureTemplateManager::load);
    }

    private static Optional<StructureTemplate> load(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/structures/" + id.m_135815_() + ".nbt";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (InputStream in = loader == null ? null : loader.getResourceAsStream(path)) {
            if (in == null) {
                return Optional.empty();
            }
            StructureTemplate template = new StructureTemplate();
            template.load(NbtIo.m_128939_(in));
            return Optional.of(template);
        } catch (IOException e) {
            // A read error throws here; Minecraft logs it and treats the template as missing.
            throw new UncheckedIOException("Could not read structure template " + path, e);
        }
    }
}
