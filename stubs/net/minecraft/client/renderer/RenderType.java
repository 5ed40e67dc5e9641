// Stand-in for Minecraft's RenderType (host): a named render type with its texture; one instance per
// name and texture so tests can compare them.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * Each type carries only a name and an optional texture, with none of the vertex format, draw mode
 * or render state that the game's render types hold.
 */
public class RenderType {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();

    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        return TYPES.computeIfAbsent(texture == null ? name : name + "[" + texture + "]",
                key -> new RenderType(name, texture));
    }

    public static RenderType m_110451_() {
        return of("solid", null);
    }

    public static RenderType m_110463_() {
        return of("cutout", null);
    }

    public static RenderType m_110446_(ResourceLocation texture) {
        return of("entity_solid", texture);
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return of("entity_cutout_no_cull", texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return of("entity_translucent", texture);
    }

    public static RenderType m_234338_(ResourceLocation texture) {
        return of("entity_translucent_emissive", texture);
    }

    public static RenderType m_110488_(ResourceLocation texture) {
        return of("eyes", texture);
    }

    public String name() {
        return name;
    }

    /** The texture this type draws with, or null for block layers. */
    public ResourceLocation texture() {
        return texture;
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
